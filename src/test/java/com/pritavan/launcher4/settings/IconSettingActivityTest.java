/*
 * Opens IconSettingActivity through the settings screen's row and checks how its controls change
 * the preview icons and labels, and what they store. It covers the two size bars, the rounded-icon
 * switch, the colour and font picker dialogs, the shown flag and the drawing of the custom line
 * views. Every test calls open() first, so each test reads whatever preferences exist at that
 * moment. Writing preferences before open() is how a test sets up stored state.
 */
package com.pritavan.launcher4.settings;

import static com.pritavan.launcher4.SettingsActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritavan.launcher4.R;
import com.pritavan.launcher4.SettingsActivity;
import com.pritavan.launcher4.SettingsActivityTest;
import com.pritavan.launcher4.SettingsActivityTest.RecordingProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconSettingActivityTest {

    /**
     * The three preview icons and their labels are checked together.
     */
    private static final int[] ICONS = {R.id.iv_text, R.id.iv_textone, R.id.iv_texttwo};
    private static final int[] LABELS = {R.id.tv_setting_fortext, R.id.tv_setting_fortextone,
            R.id.tv_setting_fortexttwo};
    /**
     * These are the tick marks of the picker dialog rows; the font dialog uses only the first
     * three.
     */
    private static final int[] TICKS = {R.id.iv_icontextcolor_first,
            R.id.iv_icontextcolor_second, R.id.iv_icontextcolor_thrid,
            R.id.iv_icontextcolor_forth};

    /**
     * Kept so a test can drive the activity's lifecycle past setup.
     */
    private ActivityController<IconSettingActivity> controller;
    private IconSettingActivity activity;

    /** Keeps each line drawn on it, as "x0,y0-x1,y1 colour". */
    private static class LineCanvas extends Canvas {
        final List<String> lines = new ArrayList<>();

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Coordinates are truncated to ints, and the paint colour is written as ARGB hex, for
            // example ff000000 for opaque black.
            lines.add((int) startX + "," + (int) startY + "-" + (int) stopX + "," + (int) stopY
                    + " " + Integer.toHexString(paint.getColor()));
        }
    }

    /** Opens the icon settings screen as the settings screen's row does. */
    private void open() {
        // Going through the settings row also sets SettingsActivity.isIconSettingShown and yields
        // the activity's real launch intent.
        SettingsActivity settings = SettingsActivityTest.startSettings();
        SettingsActivityTest.row(settings, R.string.app_icon_setting).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // setup() runs create, start and resume, so the screen is fully shown before the asserts.
        controller = Robolectric.buildActivity(IconSettingActivity.class, intent).setup();
        activity = controller.get();
    }

    private SeekBar bar(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertIcons(int size) {
        for (int id : ICONS) {
            // Sizes are the layout params' px, not measured sizes.
            assertEquals(size, activity.findViewById(id).getLayoutParams().width);
            assertEquals(size, activity.findViewById(id).getLayoutParams().height);
        }
    }

    /** Each preview label's colour, size in px and font family. */
    private void assertLabels(int color, float size, String family) {
        for (int id : LABELS) {
            TextView label = activity.findViewById(id);
            assertEquals(color, label.getCurrentTextColor());
            assertEquals(size, label.getTextSize(), 0);
            // Robolectric's typeface shadow reports the family name the typeface was made from.
            assertEquals(family,
                    shadowOf(label.getTypeface()).getFontDescription().getFamilyName());
        }
    }

    /** Taps a settings row and returns the picker dialog that it shows. */
    private Dialog pick(int row) {
        activity.findViewById(row).performClick();
        // The newest dialog is the one the tap just showed.
        return ShadowDialog.getLatestDialog();
    }

    private void assertTicks(Dialog dialog, int... visibility) {
        // Checks only as many ticks as values are given, which is three for the font dialog.
        for (int i = 0; i < visibility.length; i++) {
            assertEquals(visibility[i], dialog.findViewById(TICKS[i]).getVisibility());
        }
    }

    @Test
    public void opensOverTheWallpaperWithTheDefaults() {
        open();
        View background = activity.findViewById(R.id.rl_backgrond);
        // The grey comes from ShadowWallpaperManager.
        assertEquals(Color.GRAY, ((ColorDrawable) background.getBackground()).getColor());
        // A stored scale of 1.0 gives 48 px icons, and an offset of 0 gives 13 px labels, which is
        // DeviceProfile.appIconTextSize plus nothing. Both bars sit on the middle step, 3.
        assertIcons(48);
        assertLabels(Color.BLACK, 13, "sans-serif-light");
        assertEquals(3, bar(R.id.seekBar_iconSize).getProgress());
        assertEquals(3, bar(R.id.seekBar_iconText).getProgress());
        assertFalse(((SwitchButton) activity.findViewById(R.id.switch_icon_radius)).isChecked());
        assertEquals("Black (default)", text(R.id.tv_iconTextColor_default));
        assertEquals("Light", text(R.id.tv_iconTextFont_default));
    }

    @Test
    public void reopeningShowsTheStoredValues() {
        prefs().edit().putString("pref_appIconSize", "0.9").putString("pref_appTextSize", "2")
                .putString("pref_allAppTextColor", "#70FFFFFF")
                .putString("pref_appIconFont", "sans-serif-condensed")
                .putBoolean("pref_appIconRadius", true).commit();
        open();
        // Scale 0.9 gives 43 px icons, and offset 2 gives 13 + 2 = 15 px labels; the bars map
        // these back to steps 1 and 5.
        assertIcons(43);
        assertLabels(0x70FFFFFF, 15, "sans-serif-condensed");
        assertEquals(1, bar(R.id.seekBar_iconSize).getProgress());
        assertEquals(5, bar(R.id.seekBar_iconText).getProgress());
        assertTrue(((SwitchButton) activity.findViewById(R.id.switch_icon_radius)).isChecked());
        assertEquals("Translucent white", text(R.id.tv_iconTextColor_default));
        assertEquals("Condensed", text(R.id.tv_iconTextFont_default));
    }

    @Test
    public void iconSizeBarResizesThePreviewsAndStoresTheScale() {
        open();
        SettingsActivity.mPreferenceChanged = false;
        // Step 0 stores scale "0.85" and shrinks the icons to 40 px, and any bar change raises
        // mPreferenceChanged.
        bar(R.id.seekBar_iconSize).setProgress(0);
        assertIcons(40);
        assertEquals("0.85", prefs().getString("pref_appIconSize", null));
        assertTrue(SettingsActivity.mPreferenceChanged);
    }

    @Test
    public void textSizeBarResizesTheLabelsAndStoresTheOffset() {
        open();
        // Step 4 stores offset "1", so the labels grow to 13 + 1 = 14 px.
        bar(R.id.seekBar_iconText).setProgress(4);
        assertLabels(Color.BLACK, 14, "sans-serif-light");
        assertEquals("1", prefs().getString("pref_appTextSize", null));
    }

    @Test
    public void topStepsStoreTheirOwnValuesAndAreReadBack() {
        open();
        // The top step, 6, does not follow the one-per-step pattern: icons get scale "1.5", giving
        // 48 × 1.5 = 72 px, and labels get offset "5", giving 13 + 5 = 18 px.
        bar(R.id.seekBar_iconSize).setProgress(6);
        bar(R.id.seekBar_iconText).setProgress(6);
        assertIcons(72);
        assertLabels(Color.BLACK, 18, "sans-serif-light");
        assertEquals("1.5", prefs().getString("pref_appIconSize", null));
        assertEquals("5", prefs().getString("pref_appTextSize", null));
        // A second open() builds fresh activities, which must map "1.5" and "5" back to step 6.
        open();
        assertEquals(6, bar(R.id.seekBar_iconSize).getProgress());
        assertEquals(6, bar(R.id.seekBar_iconText).getProgress());
    }

    @Test
    public void radiusSwitchStoresItAndTellsTheProvider() {
        RecordingProvider provider = RecordingProvider.install();
        open();
        // Clicking the switch on this screen reaches the provider as the same set_boolean_setting
        // call that SettingsActivity makes.
        activity.findViewById(R.id.switch_icon_radius).performClick();
        assertTrue(prefs().getBoolean("pref_appIconRadius", false));
        assertEquals(Arrays.asList("set_boolean_setting pref_appIconRadius true"),
                provider.calls);
    }

    @Test
    public void pickingAColourColoursTheLabelsStoresItAndTellsTheProvider() {
        RecordingProvider provider = RecordingProvider.install();
        open();
        Dialog dialog = pick(R.id.rl_textcolor);
        // The colour dialog shows a fourth row, and with nothing stored its tick marks the
        // default, black.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_iconcolor_forth).getVisibility());
        assertTicks(dialog, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        // The second row holds #70FFFFFF, the value that reopeningShowsTheStoredValues maps to
        // Translucent white.
        dialog.findViewById(R.id.rl_iconcolor_second).performClick();
        assertLabels(0x70FFFFFF, 13, "sans-serif-light");
        assertEquals("Translucent white", text(R.id.tv_iconTextColor_default));
        assertEquals("#70FFFFFF", prefs().getString("pref_allAppTextColor", null));
        // Colours go through set_textcolor_setting, carrying the string as it is stored.
        assertEquals(Arrays.asList("set_textcolor_setting pref_allAppTextColor #70FFFFFF"),
                provider.calls);
        // A pick closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storedColourOfNoRowColoursTheLabelsAndTicksNoRow() {
        prefs().edit().putString("pref_allAppTextColor", "#FF123456").commit();
        open();
        assertLabels(0xFF123456, 13, "sans-serif-light");
        // A stored colour that matches no row still colours the labels, but it gets an empty name
        // and no tick.
        assertEquals("", text(R.id.tv_iconTextColor_default));
        assertTicks(pick(R.id.rl_textcolor), View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                View.INVISIBLE);
    }

    @Test
    public void pickingAFontSetsTheLabelsTypefaceAndStoresIt() {
        open();
        Dialog dialog = pick(R.id.rl_textfont);
        assertEquals("Font Family",
                ((TextView) dialog.findViewById(R.id.icontext_dialog_title)).getText());
        // The same dialog ids serve the font picker, with the fourth row hidden and the first row,
        // Light, ticked by default.
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_iconcolor_forth).getVisibility());
        assertTicks(dialog, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        // The third row is the Thin font, stored as its family name.
        dialog.findViewById(R.id.rl_iconcolor_third).performClick();
        assertLabels(Color.BLACK, 13, "sans-serif-thin");
        assertEquals("Thin", text(R.id.tv_iconTextFont_default));
        assertEquals("sans-serif-thin", prefs().getString("pref_appIconFont", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingClearsTheShownFlag() {
        open();
        assertTrue(SettingsActivity.isIconSettingShown);
        // Destroying the activity clears the flag that opening it set.
        controller.pause().stop().destroy();
        assertFalse(SettingsActivity.isIconSettingShown);
    }

    @Test
    public void iconSettingViewDrawsTheDefaultMarkerAndTheColourStrip() {
        open();
        View line = activity.findViewById(R.id.iconSizeDefaultLine);
        LineCanvas canvas = new LineCanvas();
        // The default marker on the icon size line is one black vertical line at x 160, from y 1
        // to 11.
        line.draw(canvas);
        assertEquals(Arrays.asList("160,1-160,11 ff000000"), canvas.lines);

        // Built directly with type "color" to check the strip drawing on its own.
        IconSettingView strip = new IconSettingView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "color").build());
        strip.setLayoutParams(new ViewGroup.LayoutParams(320, 8));
        canvas = new LineCanvas();
        strip.draw(canvas);
        // Four horizontal segments of 50, 75, 75 and 50 px run from 35 to 285, so they span 250 px
        // centred on 160, half of the 320 px width.
        assertEquals(Arrays.asList("35,0-85,0 ffffffff", "85,0-160,0 80000000",
                "160,0-235,0 ff666666", "235,0-285,0 ff000000"), canvas.lines);
    }
}
