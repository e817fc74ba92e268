/*
 * Draws a four-digit counter: a bordered box split by three vertical lines into four cells, each
 * holding one bold digit string. setVal, given an int or a String, clamps the number to 0..9999,
 * splits it into digits through setDay and picks a colour style; setDay and setColorstyle each
 * trigger a redraw. onMeasure sizes the box from four widths of "0" plus padding and gaps, and
 * stores the result in mRealWidth and mRealHeight. onDraw reads those to recompute the gap so the
 * four cells fill the measured width.
 */
package com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.lanlevio.youneed.R;

public class ForNumberTextView extends View {
	protected int mRealWidth = 0;
	protected int mRealHeight = 0;

	private String sampleText = "0";
	String thousandsDigit = "0";
	String hundredsDigit = "0";
	String tensDigit = "0";
	String onesDigit = "0";

	protected Paint mPaint = new Paint();

	protected Paint mPaintBold = new Paint();

	protected Paint HPaint = new Paint();

	private int textColor;

	/**
	 * Replaced by the styled attribute value in the constructor.
	 */
	protected float mTextSize = sp2px(10);

	/**
	 * 间隔
	 */
	protected float gap;

	/**
	 * sp 转换为像素
	 */
	protected int sp2px(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				getResources().getDisplayMetrics());
	}

	public ForNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.CustomTitleView);

		// Colour, text size and gap come from the CustomTitleView styleable at indices 1, 2 and 3,
		// each with a default if unset.
		textColor = a.getColor(1, 0xFF0000FF);
		mTextSize = a.getDimension(2, 10f);
		gap = a.getDimension(3, (float) 5.0);
		Log.i("111", mTextSize + "");
		mPaint.setTextSize(mTextSize);
		mPaint.setColor(textColor);
		mPaintBold.setColor(textColor);
		mPaintBold.setTextSize(mTextSize);
		HPaint.setColor(textColor);

		Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		mPaintBold.setTypeface(tf);

		a.recycle();
	}

	public ForNumberTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = 0;
		int height = 0;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			// Unless the width is exact, it is four widths of "0" plus eight gaps plus padding.
			// For example, with "0" measuring 20 px, a gap of 5 and no padding: 80 + 40 = 120,
			// then clamped to widthSize under AT_MOST.
			mPaint.setTextSize(mTextSize);
			width = (int) (mPaint.measureText(sampleText) * 4 + getPaddingLeft()
					+ gap * 8 + getPaddingRight());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Height is one line of text plus padding plus one gap above and one below.
			float textHeight = mPaint.descent() - mPaint.ascent();
			height = (int) (textHeight + getPaddingTop() + getPaddingBottom()
					+ gap * 2);
			if (heightMode == MeasureSpec.AT_MOST)
				height = Math.min(height, heightSize);
		}

		setMeasuredDimension(width, height);
		mRealWidth = getMeasuredWidth();
		mRealHeight = getMeasuredHeight();
		Log.i("111", "mRealWidth" + mRealWidth);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		float widthTen = mPaint.measureText(sampleText);
		float textHeight = mPaint.descent() - mPaint.ascent();
		// Overwrites the field, so any later onMeasure uses this drawn gap rather than the
		// attribute value. With a width of 120 and "0" at 20 px: (120 - 26 - 80) / 8 = 1.75.
		gap = (mRealWidth - 26 - widthTen * 4.0f) / 8.0f;
		// Half the vertical space left over after the text height; every digit uses the same
		// baseline, derived from it.
		float accent = (float) ((mRealHeight - textHeight) / 2);
		HPaint.setStyle(Paint.Style.STROKE);
		// mPaint draws only the divider lines here, since the digits use mPaintBold; HPaint
		// strokes the outer border at twice that width.
		mPaint.setStrokeWidth((float) 2.0);
		HPaint.setStrokeWidth((float) 4.0);
		// 边框
		canvas.drawRect(0, 0, mRealWidth, mRealHeight, HPaint);
		// 第一个数字
		canvas.drawText(thousandsDigit, 0 + gap + 4, mRealHeight
				- accent - 16, mPaintBold);
		// 竖线
		canvas.drawLine(2 * gap + 1 * widthTen + 6, 0, 2
				* gap + 1 * widthTen + 6, mRealHeight, mPaint);
		// 第二个数字
		canvas.drawText(hundredsDigit, 3 * gap + 1 * widthTen + 10,
				mRealHeight - accent - 16, mPaintBold);
		// 竖线
		canvas.drawLine(4 * gap + 2 * widthTen + 14, 0, 4
				* gap + 2 * widthTen + 14, mRealHeight, mPaint);
		// 第三个数字
		canvas.drawText(tensDigit, 5 * gap + 2 * widthTen
				+ 18, mRealHeight - accent - 16, mPaintBold);
		// 竖线
		canvas.drawLine(6 * gap + 3 * widthTen + 22, 0, 6
				* gap + 3 * widthTen + 22, mRealHeight, mPaint);
		// 第四个数字
		canvas.drawText(onesDigit, 7 * gap + 3 * widthTen
				+ 24, mRealHeight - accent - 16, mPaintBold);
		canvas.restore();
	}

	/**
	 * @param i
	 *            设置颜色风格,0 为绿色风格，1为红色风格
	 */
	public void setColorstyle(int i) {
		// Any value other than 0 selects red.
		if (i == 0) {
			mPaint.setColor(getResources().getColor(R.color.green_theme));
			HPaint.setColor(getResources().getColor(R.color.green_theme));
			mPaintBold.setColor(getResources().getColor(R.color.green_theme));
		} else {
			mPaint.setColor(Color.RED);
			HPaint.setColor(Color.RED);
			mPaintBold.setColor(Color.RED);
		}
		invalidate();
	}

	/**
	 * 设置四位数字
	 */
	public void setDay(String thousandsDigit, String hundredsDigit, String tensDigit,
			String onesDigit) {
		this.thousandsDigit = thousandsDigit;
		this.hundredsDigit = hundredsDigit;
		this.tensDigit = tensDigit;
		this.onesDigit = onesDigit;
		invalidate();
	}

	private String value;

	/**
	 * @param val
	 *            设置数值
	 */
	public void setVal(int val) {
		// Out-of-range values are clamped and shown in red. 9999 itself takes the clamp branch, so
		// it is red too. In range, 527 splits into "0", "5", "2", "7", and value becomes "0527",
		// shown in green.
		if (val <= 0) {
			setDay("0", "0", "0", "0");
			value="0000";
			setColorstyle(1);
		} else if (val >= 9999) {
			setDay("9", "9", "9", "9");
			value="9999";
			setColorstyle(1);
		} else {
			String a = val / 1000 + "";
			String b = (val % 1000) / 100 + "";
			String c = (val % 100) / 10 + "";
			String d = (val % 10) + "";
			value=a+b+c+d;
			setDay(a, b, c, d);
			setColorstyle(0);
		}

	}
	
	/**
	 * 获取值
	 */
	public String getVal(){
		// Null until one of the setVal methods has run, since value has no initial value.
		return value;
	}

	public void setVal(String valStr) {
		// Null or empty input shows zeros in red.
		if (TextUtils.isEmpty(valStr)) {
			value="0000";
			setDay("0", "0", "0", "0");
			setColorstyle(1);
		} else {
			int val = 0;
			try {
				// Text that does not parse as an int, such as "12a", falls back to 0 and so shows
				// red zeros. "12345" parses and is clamped to 9999.
				val = Integer.valueOf(valStr);
			} catch (Exception ex) {
				val = 0;
			}

			if (val <= 0) {
				setDay("0", "0", "0", "0");
				value="0000";
				setColorstyle(1);
			} else if (val >= 9999) {
				setDay("9", "9", "9", "9");
				value="9999";
				setColorstyle(1);
			} else {
				String a = val / 1000 + "";
				String b = (val % 1000) / 100 + "";
				String c = (val % 100) / 10 + "";
				String d = (val % 10) + "";
				value=a+b+c+d;
				setDay(a, b, c, d);
				setColorstyle(0);
			}
		}

	}

}
