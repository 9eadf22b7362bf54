/*
 * Draws either a marker line or a four-colour band behind a settings slider, chosen by the type
 * attribute, which is read from XML together with defaultValues and max (both default to 1).
 * onDraw takes its height from the layout params and its width from the static
 * Launcher.phoneWidth. It draws the colour band when type is "color", the marker line for any
 * other non-empty type, and nothing extra otherwise.
 */
package com.pritavan.launcher4.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pritavan.launcher4.Launcher;
import com.pritavan.launcher4.R;

/**
 * 自定义view
 *
 */
public class IconSettingView extends View {

	private String typeStr;
	
	private int defaultValue, max;
	
	private static final int SEEKBAR_THUMB_MARGIN = 25;
	
	private Context context;
	
	public IconSettingView(Context context) {
		super(context);
		this.context = context;
	}

	public IconSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.setting_iconView);
		typeStr = ta.getString(R.styleable.setting_iconView_type);
		defaultValue = ta.getInteger(R.styleable.setting_iconView_defaultValues, 1);
		max = ta.getInteger(R.styleable.setting_iconView_max, 1);
		ta.recycle();
	}

	public IconSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.setting_iconView);
		typeStr = ta.getString(R.styleable.setting_iconView_type);
		defaultValue = ta.getInteger(R.styleable.setting_iconView_defaultValues, 1);
		max = ta.getInteger(R.styleable.setting_iconView_max, 1);
		ta.recycle();
	}

	/**
	 * Reads no styled attributes, so typeStr stays null and onDraw adds nothing.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP) public IconSettingView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// The height comes straight from the layout params, so the view needs an explicit pixel
		// height; MATCH_PARENT or WRAP_CONTENT would give a negative value.
		ViewGroup.LayoutParams lps = this.getLayoutParams();
		int mHeight = lps.height;
		int mWidth = Launcher.phoneWidth;
		if(typeStr != null && !"".equals(typeStr)){
			if(typeStr.equals("color")){
				drawColorLine(canvas, mHeight, mWidth);
			}else{
				drawDefaultLine(canvas, mHeight, mWidth);
			}
		}
		
		super.onDraw(canvas);
	}

	private void drawDefaultLine(Canvas canvas, int height, int width) {
		Paint mLinePaint = new Paint();
		mLinePaint.setStrokeWidth(3);
		mLinePaint.setColor(Color.BLACK);
		// The marker sits defaultValue/max of the way across a track inset 48 px on each side,
		// using integer division. For example, width 1080, defaultValue 2 and max 4 give
		// 984*2/4+48 = 540. A max of 0 throws ArithmeticException.
		canvas.drawLine((width - 96) * defaultValue / max + 48,
				1, (width - 96) * defaultValue / max + 48, height+1, mLinePaint);
	}

	private void drawColorLine(Canvas canvas, int height, int width) {
		Paint mPaintFir = new Paint();//第一个画笔对象  
		mPaintFir.setColor(Color.parseColor("#FFFFFFFF"));//设置颜色  
		mPaintFir.setStrokeWidth(height);//描边宽度  
		
		Paint mPaintSec = new Paint();//第二个画笔对象  
		mPaintSec.setColor(Color.parseColor("#80000000"));//设置颜色  
		mPaintSec.setStrokeWidth(height);//描边宽度
		
		Paint mPaintThr = new Paint();//第三个画笔对象  
		mPaintThr.setColor(Color.parseColor("#FF666666"));//设置颜色  
		mPaintThr.setStrokeWidth(height);//描边宽度
		
		Paint mPaintLast = new Paint();//最后一个画笔对象  
		mPaintLast.setColor(Color.parseColor("#ff000000"));//设置颜色  
		mPaintLast.setStrokeWidth(height);//描边宽度
		
		// The band is four equal quarters of the width inside 10 dp side margins, with the outer
		// ends pulled in a further 25 px for the thumb. For example, width 1080 at density 3 gives
		// margin 30, realWidth 1020, and boundaries at 285, 540 and 795.
		int margin = dip2px(context, 10);
		int realWidth = width-margin*2;
		
		canvas.drawLine(SEEKBAR_THUMB_MARGIN + margin,0,(realWidth/4+margin),0,mPaintFir);
		canvas.drawLine((realWidth/4+margin),0,(realWidth/2+margin),0,mPaintSec);
		canvas.drawLine((realWidth/2+margin),0,(realWidth*3/4+margin),0,mPaintThr);
		canvas.drawLine((realWidth*3/4+margin),0,(width-margin-SEEKBAR_THUMB_MARGIN),0,mPaintLast);
	}
	
	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel; for example, 10 dp at
	 * density 2.625 gives 26.75, which becomes 26.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
}
