/*
 * Builds a bottom-anchored dialog with no title that offers either four icon text colors or, after
 * isFontCreated(true), three font families. A caller chains the Builder setters and then calls
 * create(). create() inflates the layout, sizes the rows from the screen height, fills in labels
 * and typefaces, and wires each row's click. A tap marks its row through showRightImageView, then
 * hands the chosen color string or font family, with the dialog, to the matching listener. The
 * view fields stored by create() are shared with showRightImageView, so highlighting works only
 * after create() has run, and isFont must be set before it.
 */
package com.pritavan.launcher4.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavan.launcher4.R;

/**
 * Dialog subclass with only constructors of its own; all setup is done by the nested Builder.
 */
public class IconTextDialog extends Dialog {

	public IconTextDialog(Context context) {
		super(context);
	}

	public IconTextDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Receives one of the ICON_TEXTCOLOR_* strings when a color row is tapped, together with the
	 * dialog, which stays open because the click handlers never dismiss it.
	 */
	public interface IconTextColorChangedListener {
		public void onTextColorChanged(String which, Dialog dialog);
	}

	/**
	 * Receives one of the ICON_TEXTFONT_* family names when a font row is tapped, again with the
	 * still-open dialog.
	 */
	public interface IconTextFontChangedListener {
		public void onTextFontChanged(String FontName, Dialog dialog);
	}

	/*
	 * 
	 * 
	 * 
	 * Builder
	 */
	public static class Builder {

		private IconTextFontChangedListener mFontListener;

		// 用来存储用户的选择
		public static String ICON_TEXTCOLOR_WHITE = "#FFFFFFFF";
		public static String ICON_TEXTCOLOR_BLACK = "#ff000000";
		public static String ICON_TEXTCOLOR_TWHITE = "#70FFFFFF";
		public static String ICON_TEXTCOLOR_TBLACK = "#80000000";

		/**
		 * Font family names: create() passes them to Typeface.create for the row previews, and the
		 * click handlers pass the same strings to the font listener, so the preview and the
		 * reported choice match.
		 */
		public static String ICON_TEXTFONT_LIGHT = "sans-serif-light";
		public static String ICON_TEXTFONT_CONDENSED = "sans-serif-condensed";
		public static String ICON_TEXTFONT_THIN = "sans-serif-thin";

		private Context context;
		private String message;
		private View contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		/**
		 * Highlight code applied when the dialog opens, one of the TEXTCOLOR_VALUE_* codes; 0
		 * leaves every row unmarked because create() skips showRightImageView for it.
		 */
		private int mPosition = 0;
		private IconTextColorChangedListener mColorListener;
		private TextView tv_first;
		private TextView tv_second;
		private TextView tv_thrid;
		private TextView tv_forth;
		private ImageView iv_first;
		private ImageView iv_second;
		private ImageView iv_thrid;
		private ImageView iv_forth;
		private RelativeLayout rl_forth;
		/**
		 * Switches create() and showRightImageView between font mode with three rows and color
		 * mode with four rows.
		 */
		private boolean isFont = false;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setIconTextColorChangeListener(
				IconTextColorChangedListener listener) {
			mColorListener = listener;
			return this;
		}

		public Builder setIconTextFontChangeListener(
				IconTextFontChangedListener listener) {
			mFontListener = listener;
			return this;
		}

		/**
		 * Takes a TEXTCOLOR_VALUE_* code, not a row index: 4 marks the first row, 3 the second, 2
		 * the third and 1 the fourth. In font mode, 1 marks nothing because the fourth row is not
		 * used there.
		 */
		public Builder setDefault(int pos) {
			mPosition = pos;
			return this;
		}

		public Builder isFontCreated(boolean isfont) {
			isFont = isfont;
			return this;
		}

		/**
		 * Highlight codes shared by both modes. The rows are bound as first WHITE, second TWHITE,
		 * third TBLACK and fourth BLACK, and font mode reuses the first three for its Light,
		 * Condensed and Thin rows.
		 */
		private final static int TEXTCOLOR_VALUE_BLACK = 0x1;
		private final static int TEXTCOLOR_VALUE_TBLACK = 0x2;
		private final static int TEXTCOLOR_VALUE_TWHITE = 0x3;
		private final static int TEXTCOLOR_VALUE_WHITE = 0x4;

		public Builder setPositiveButton(String positiveButtonText,
				final DialogInterface.OnClickListener listener) {
			positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Each call builds a new dialog and overwrites the view fields, so later highlighting acts
		 * on the views of the most recently created dialog.
		 */
		public IconTextDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final IconTextDialog dialog = new IconTextDialog(context);
			// Android accepts window feature requests only before any content is added, so this
			// has to come before addContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = inflater.inflate(R.layout.icontext_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			final Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			android.view.WindowManager.LayoutParams params = dialogWindow
					.getAttributes();

			// Each row's height is listHeight divided by the row count plus one half: 4.5 for the
			// four color rows and 3.5 for the three font rows.
			double listCounts = 4.5;
			if (isFont) {
				listCounts = 3.5;
				params.height = (int) (height * 0.4);
			} else {
				params.height = (int) (height * 0.45);
			}
			params.width = (int) (width * 0.99);
			dialogWindow.setAttributes(params);
			TextView title = layout
					.findViewById(R.id.icontext_dialog_title);
			if (isFont) {
				title.setText("Font Family");
			}
			// 获得每个RelativeLayout的高度
			int listHeight = params.height - IconSettingView.dip2px(context, 60);
			// listHeight is the window height less IconSettingView.dip2px(context, 60). Example in
			// color mode on an 1800 px tall screen: params.height is 810, and if dip2px returns
			// 120, listHeight is 690 and each row gets (int)(690 / 4.5) = 153 px.
			RelativeLayout rl_first = layout
					.findViewById(R.id.rl_iconColor_first);
			ViewGroup.LayoutParams lpfirst = rl_first.getLayoutParams();
			lpfirst.height = (int) (listHeight / listCounts);
			rl_first.setLayoutParams(lpfirst);
			RelativeLayout rl_second = layout
					.findViewById(R.id.rl_iconcolor_second);
			ViewGroup.LayoutParams lpsec = rl_second.getLayoutParams();
			lpsec.height = (int) (listHeight / listCounts);
			rl_second.setLayoutParams(lpsec);
			RelativeLayout rl_third = layout
					.findViewById(R.id.rl_iconcolor_third);
			ViewGroup.LayoutParams lpthr = rl_third.getLayoutParams();
			lpthr.height = (int) (listHeight / listCounts);
			rl_third.setLayoutParams(lpthr);

			// 获取第一个item
			tv_first = layout
					.findViewById(R.id.icontext_dialog_first);
			tv_second = layout
					.findViewById(R.id.icontext_dialog_second);
			tv_thrid = layout
					.findViewById(R.id.icontext_dialog_third);
			// Each font row previews its own family by using it as the label's typeface.
			if (isFont) {
				tv_first.setTypeface(Typeface.create(ICON_TEXTFONT_LIGHT,
						Typeface.NORMAL));
				tv_second.setTypeface(Typeface.create(ICON_TEXTFONT_CONDENSED,
						Typeface.NORMAL));
				tv_thrid.setTypeface(Typeface.create(ICON_TEXTFONT_THIN,
						Typeface.NORMAL));
			}
			iv_thrid = layout
					.findViewById(R.id.iv_icontextcolor_thrid);
			iv_second = layout
					.findViewById(R.id.iv_icontextcolor_second);
			iv_first = layout
					.findViewById(R.id.iv_icontextcolor_first);
			// The fourth row is looked up, sized, made visible and wired only in color mode, so
			// rl_forth, tv_forth and iv_forth stay null in font mode, and every later use is
			// guarded by !isFont. Its height divides by 4.5 directly, which matches listCounts in
			// this branch.
			if (!isFont) {
				rl_forth = layout
						.findViewById(R.id.rl_iconcolor_forth);
				ViewGroup.LayoutParams lpfor = rl_forth.getLayoutParams();
				lpfor.height = (int) (listHeight / 4.5);
				rl_forth.setLayoutParams(lpfor);
				rl_forth.setVisibility(View.VISIBLE);
				rl_forth.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This row exists only in color mode, so unlike the other three rows it
						// needs no isFont branch.
						showRightImageView(TEXTCOLOR_VALUE_BLACK);
						mColorListener.onTextColorChanged(ICON_TEXTCOLOR_BLACK,
								dialog);
					}
				});

				tv_forth = layout
						.findViewById(R.id.icontext_dialog_forth);
				iv_forth = layout
						.findViewById(R.id.iv_icontextcolor_forth);

				tv_first.setText(context.getResources()
						.getString(R.string.white));
				tv_second.setText(context.getResources().getString(
						R.string.translucent_white));
				tv_thrid.setText(context.getResources().getString(
						R.string.translucent_black));
				tv_forth.setText(context.getResources().getString(
						R.string.black_default));
			} else {
				tv_first.setText("Light");
				tv_second.setText("Condensed");
				tv_thrid.setText("Thin");
			}
			// Applied only after every row view has been looked up, since showRightImageView
			// touches all of them.
			if (mPosition != 0)
				showRightImageView(mPosition);
			// 绑定选择事件
			rl_first.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both branches use the same highlight code; only the reported value and the
					// listener differ. The listener for the current mode must be set before any
					// tap, because it is called without a null check.
					if (isFont) {
						showRightImageView(TEXTCOLOR_VALUE_WHITE);
						mFontListener.onTextFontChanged(ICON_TEXTFONT_LIGHT,
								dialog);
					} else {
						showRightImageView(TEXTCOLOR_VALUE_WHITE);
						mColorListener.onTextColorChanged(ICON_TEXTCOLOR_WHITE,
								dialog);
					}
				}
			});

			rl_second.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isFont) {
						showRightImageView(TEXTCOLOR_VALUE_TWHITE);
						mFontListener.onTextFontChanged(
								ICON_TEXTFONT_CONDENSED, dialog);
					} else {
						showRightImageView(TEXTCOLOR_VALUE_TWHITE);
						mColorListener.onTextColorChanged(
								ICON_TEXTCOLOR_TWHITE, dialog);
					}
				}
			});

			rl_third.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isFont) {
						showRightImageView(TEXTCOLOR_VALUE_TBLACK);
						mFontListener.onTextFontChanged(ICON_TEXTFONT_THIN,
								dialog);
					} else {
						showRightImageView(TEXTCOLOR_VALUE_TBLACK);
						mColorListener.onTextColorChanged(
								ICON_TEXTCOLOR_TBLACK, dialog);
					}
				}
			});

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Marks one row as selected by showing its check image and painting its label in the
		 * highlight color, while hiding the others' images and turning their labels black. Codes
		 * outside the four cases, including 0, change nothing.
		 */
		private void showRightImageView(int pos) {
			Log.i("TAG", "pos=" + pos);
			switch (pos) {
			case TEXTCOLOR_VALUE_WHITE:
				iv_first.setVisibility(View.VISIBLE);
				iv_second.setVisibility(View.INVISIBLE);
				iv_thrid.setVisibility(View.INVISIBLE);
				tv_first.setTextColor(Color.parseColor("#34B4F0"));
				tv_second.setTextColor(Color.BLACK);
				tv_thrid.setTextColor(Color.BLACK);
				// Fourth-row views exist only in color mode, so they are touched only then.
				if (!isFont) {
					iv_forth.setVisibility(View.INVISIBLE);
					tv_forth.setTextColor(Color.BLACK);
				}
				break;

			case TEXTCOLOR_VALUE_TBLACK:
				iv_first.setVisibility(View.INVISIBLE);
				iv_second.setVisibility(View.INVISIBLE);
				iv_thrid.setVisibility(View.VISIBLE);
				tv_first.setTextColor(Color.BLACK);
				tv_second.setTextColor(Color.BLACK);
				tv_thrid.setTextColor(Color.parseColor("#34B4F0"));
				if (!isFont) {
					iv_forth.setVisibility(View.INVISIBLE);
					tv_forth.setTextColor(Color.BLACK);
				}
				break;

			case TEXTCOLOR_VALUE_TWHITE:
				iv_first.setVisibility(View.INVISIBLE);
				tv_first.setTextColor(Color.BLACK);
				iv_second.setVisibility(View.VISIBLE);
				tv_second.setTextColor(Color.parseColor("#34B4F0"));
				iv_thrid.setVisibility(View.INVISIBLE);
				tv_thrid.setTextColor(Color.BLACK);
				if (!isFont) {
					iv_forth.setVisibility(View.INVISIBLE);
					tv_forth.setTextColor(Color.BLACK);
				}
				break;

			// In font mode this code has no row of its own, so it just clears all three rows.
			case TEXTCOLOR_VALUE_BLACK:
				iv_first.setVisibility(View.INVISIBLE);
				iv_second.setVisibility(View.INVISIBLE);
				iv_thrid.setVisibility(View.INVISIBLE);
				tv_first.setTextColor(Color.BLACK);
				tv_second.setTextColor(Color.BLACK);
				tv_thrid.setTextColor(Color.BLACK);
				if (!isFont) {
					iv_forth.setVisibility(View.VISIBLE);
					tv_forth.setTextColor(Color.parseColor("#34B4F0"));
				}
				break;

			default:
				break;
			}
		}
	}
}
