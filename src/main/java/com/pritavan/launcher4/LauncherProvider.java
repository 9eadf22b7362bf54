/*
 * Keeps launcher settings that other screens send through ContentResolver.call. SettingsActivity
 * and the icon settings screen pass a setting key as arg and the new value under "value" in
 * extras. call() writes that value into the default shared preferences, where Utilities and the
 * framework's preference screens read it back.
 */
package com.pritavan.launcher4;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Settings provider: call() stores a changed setting, named by arg, in the default shared
 * preferences. It serves no rows.
 */
public class LauncherProvider extends ContentProvider {

    public static final String AUTHORITY = "com.pritavan.launcher4.settings";

    @Override
    public boolean onCreate() {
        // Nothing needs setting up here, because call() fetches the preferences each time it runs.
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(getContext()).edit();
        if ("set_boolean_setting".equals(method)) {
            // commit() writes before call() returns, so a read made right after the call, as the
            // tests do, already sees the value.
            editor.putBoolean(arg, extras.getBoolean("value")).commit();
        } else if ("set_textcolor_setting".equals(method)) {
            editor.putString(arg, extras.getString("value")).commit();
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
