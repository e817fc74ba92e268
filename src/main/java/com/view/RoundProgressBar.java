/*
 * Draws a circular progress ring with the percentage in its centre, plus a second percentage label
 * outside the ring where the sweep ends. The constructor reads colours, sizes, max, style and text
 * visibility from XML attributes into fields and two text paints. onMeasure uses the full offered
 * width and computes a height from padding and text height. onDraw takes centre and radius from
 * the width alone. setProgress clamps its value and calls postInvalidate; the colour and size
 * setters only store fields that the next draw reads.
 */
package com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.lanlevio.youneed.R;

public class RoundProgressBar extends View {

	/**
	 * 画笔对象
	 */
	private Paint paint = new Paint();
	/**
	 * Text paint for the label outside the ring, sized and coloured from text_size and text_color
	 * in the constructor.
	 */
	protected Paint mPaint = new Paint();
	/**
	 * Red paint of the same size, used only for the 0% and 100% labels beside the ring.
	 */
	protected Paint rPaint = new Paint();

	/**
	 * These heights feed only measureHeight; dp2px works in a field initializer because View's
	 * constructor has already run and set up getResources.
	 */
	protected int mReachedProgressBarHeight = dp2px(2);
	protected int mUnReachedProgressBarHeight = dp2px(2);


	/**
	 * Current progress, kept between 0 and max by setProgress.
	 */
	private int progress;
	/**
	 * 圆的颜色
	 */
	private int cricleColor;

	/**
	 * 圆环的颜色
	 */
	private int cricleProgressColor;

	/**
	 * 中间进度百分比的颜色
	 */
	private int textColor;

	/**
	 * 中间进度百分比的字符串的字体大小
	 */
	private float textSize;

	/**
	 * 圆环的宽度
	 */
	private float roundWidth;

	/**
	 * 最大进度
	 */
	private int max;

	/**
	 * Controls only the centre percentage; the outer label is drawn whatever this holds.
	 */
	private boolean textVisible;
	/**
	 * 进度的风格，实心或者空心
	 */
	private int style;
	/**
	 * Measured width minus horizontal padding, set in onMeasure; onDraw takes its geometry from
	 * getWidth() instead.
	 */
	protected int mRealWidth;

	/**
	 * Values of the style attribute: STROKE draws an arc starting at the right-hand side, FILL a
	 * pie wedge starting at the left.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Attribute defaults apply when attrs is null or an attribute is missing. textColor and
	 * textSize are each read twice, and the text_color and text_size reads come last and win, so
	 * the default text colour is green.
	 */
	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		// 获取自定义属性和默认值
		cricleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_cricleColor,Color.RED);
		cricleProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_cricleProgressColor,Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.BLUE);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		textVisible = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
		
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_text_color, Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_text_size,
				15);
		// mPaint and rPaint get their size here once; later setTextSize or setTextColor calls do
		// not reach them.
		mPaint.setTextSize(textSize);
		mPaint.setColor(textColor);
		rPaint.setTextSize(textSize);
		rPaint.setColor(Color.RED);

		// Returns the TypedArray to the shared pool, so it must not be read after this.
		mTypedArray.recycle();
	}

	/**
	 * Width is the spec size whatever the mode, so wrap_content takes all the space offered;
	 * height comes from measureHeight.
	 */
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
		mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
		Log.i("111", "mRealWidth" + mRealWidth);
	}

	/**
	 * EXACTLY keeps the spec size. Otherwise the wanted height is vertical padding plus the larger
	 * of bar height and text height; AT_MOST caps that at the spec size and UNSPECIFIED uses it as
	 * is. Example: padding 0, text height 20 and bar 3 give 20, and AT_MOST 10 gives 10.
	 */
	private int measureHeight(int measureSpec) {
		Log.i("测量距离", "111");
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			Log.i("测量距离", "" + size);
		} else {
			float textHeight = (mPaint.descent() - mPaint.ascent());
			int result = (int) (getPaddingTop() + getPaddingBottom() + Math
					.max(
							Math.max(mReachedProgressBarHeight,
									mUnReachedProgressBarHeight),
							Math.abs(textHeight)));
			Log.i("测量距离", result + "mReachedProgressBarHeight" +
					mReachedProgressBarHeight + "getPaddingTop()" + getPaddingTop());
			if (mode == MeasureSpec.AT_MOST) {
				size = Math.min(result, size);
				Log.i("测量距离", size + "mReachedProgressBarHeight" +
						mReachedProgressBarHeight + "getPaddingTop()" + getPaddingTop() + "dsa");
			} else {
				size = result;
			}
		}
		return size;
	}

	/**
	 * The circle centre is (width/2, width/2), so the ring is placed in the top square of the view
	 * by width only.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 画进度百分比
		float percentWidth = mPaint.measureText("100%");
		// Half of descent plus ascent, negative for usual fonts because ascent is negative; added
		// to a baseline it moves text by about half its height.
		float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
		int centerX = getWidth() / 2;
		// 剪掉显示font的长度
		int radius = (int) (centerX- getPaddingLeft() - percentWidth);
		Log.i("测量距离1",centerX+ "");
		Log.i("测量距离1",radius+ "");
		Log.i("测量距离1",mRealWidth+"fff"+mRealWidth/2+ "");
		/**
		 * 画最外层的大圆环
		 */
		paint.setColor(cricleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centerX, centerX, radius, paint); // 画出圆环
		Log.e("log", centerX + "");

		// 画进度百分比

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		// Truncates: progress 1 of max 3 gives 33. With max 0 and progress 0, 0f/0f is NaN and the
		// int cast yields 0.
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

		// The centre label appears only in STROKE style and never at 0%; a baseline of centre plus
		// half the text size roughly centres it vertically.
		if (textVisible && percent != 0 && style == STROKE) {
			canvas.drawText(percent + "%", centerX - textWidth / 2, centerX
					+ textSize / 2, paint); // 画出进度百分比
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */
		// 设置进度是实心还是空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(cricleProgressColor); // 设置进度的颜色
		// Square bounds of the ring itself, so both arc styles follow the drawn circle.
		RectF oval = new RectF(centerX - radius, centerX - radius, centerX
				+ radius, centerX + radius); // 用于定义的圆弧的形状和大小的界限

		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			// Integer sweep: progress 1 of max 3 gives 120 degrees. A max of 0 counts as 1, since
			// integer division by zero throws ArithmeticException.
			canvas.drawArc(oval, 0, 360 * progress / Math.max(1, max), false, paint); // 根据进度画圆弧
			break;
		}
		// useCenter true closes the arc into a wedge that starts at the left (180 degrees) and
		// sweeps clockwise; nothing is drawn at progress 0.
		case FILL: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0)
				canvas.drawArc(oval, 180, 360 * progress / Math.max(1, max), true, paint); // 根据进度画圆弧
			Log.i("测量距离2", progress + "");
			Log.i("测量距离2", max + "");
			Log.i("测量距离2", 360 * progress / Math.max(1, max) + "");
			break;
		}
		}

		// These branches compare percent with 25, 50, 75 and 100 and take the angle as
		// 360*percent/100. Percent 10 gives 36 degrees. Each quarter
		// has its own pixel offsets.
		if (percent < 25 && percent > 0) {
			// Each branch puts the label near the point 180 + 3.6 * percent degrees on the ring,
			// the end of the FILL wedge. Here the angle is measured upward from the left, so x and
			// y are subtracted, and percentWidth moves the text to the left of that point.
			int angle = 360 * percent / 100;
			double y = Math.sin(angle * Math.PI / 180) * (radius);
			double x = Math.cos(angle * Math.PI / 180) * (radius);
			canvas.drawText(percent + "%", centerX - (int) x - percentWidth,
					centerX - (int) y - textOffset - 15, mPaint);
		}

		else if (percent == 25) {
			canvas.drawText(percent + "%", centerX, centerX - radius - 15,
					mPaint);
		} else if (percent < 50 && percent > 25) {
			// Percent 30 gives angle 180 - 108 = 72, a point up and right of the centre, so x is
			// added and y subtracted.
			int angle = 180 - (360 * percent / 100);
			double y = Math.sin(angle * Math.PI / 180) * (radius);
			double x = Math.cos(angle * Math.PI / 180) * (radius);

			canvas.drawText(percent + "%", centerX + (int) x,
					centerX - (int) y - textOffset - 15, mPaint);
		} else if (percent == 50) {
			// At 50 the sweep ends at the right edge, and the text starts there.
			canvas.drawText(percent + "%", (centerX + radius), centerX - 3,
					mPaint);
		} else if (percent < 75 && percent > 50) {
			// Percent 60 gives angle 36, a point below and right of the centre; the added pixels
			// push the text off the ring.
			int angle = 360 * percent / 100 - 180;
			double y = Math.sin(angle * Math.PI / 180) * (radius);
			double x = Math.cos(angle * Math.PI / 180) * (radius);
			canvas.drawText(percent + "%", centerX + (int) x + 6, centerX
					+ (int) y + textOffset + 20, mPaint);
		} else if (percent == 75) {
			// At 75 the point is the bottom of the ring.
			canvas.drawText(percent + "%", centerX, (centerX + radius
					+ textOffset + 30), mPaint);
		}

		else if (percent < 100 && percent > 75) {
			// Percent 90 gives angle 360 - 324 = 36, a point below and left of the centre; the
			// text is shifted left by its width plus 8.
			int angle = 360 - (360 * percent / 100);
			double y = Math.sin(angle * Math.PI / 180) * (radius);
			double x = Math.cos(angle * Math.PI / 180) * (radius);
			canvas.drawText(percent + "%", centerX - ((int) x) - percentWidth
					- 8, centerX + (int) y + textOffset + 15, mPaint);
		} else if (percent == 100) {
			// 100% and 0% both fall on the left edge, so both labels sit left of the ring in the
			// red rPaint.
			canvas.drawText(percent + "%", centerX - radius - percentWidth
					- 5, centerX, rPaint);
		} else if (percent == 0) {
			canvas.drawText("0%", centerX - radius - percentWidth - 3,
					centerX - 15, rPaint);
		}

	}



	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 */
	public synchronized void setMax(int max) {
		// Zero is accepted. Progress is not re-clamped and no redraw is requested, so a new max
		// shows at the next draw.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 */
	public synchronized void setProgress(int progress) {
		// A value above max is stored as max. postInvalidate lets this be called from a worker
		// thread.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
		}

		postInvalidate();

	}

	public int getCricleColor() {
		return cricleColor;
	}

	/**
	 * These setters only store the value and request no redraw, so a change appears at the next
	 * onDraw.
	 */
	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	/**
	 * Reaches the centre percentage only; mPaint and rPaint keep the constructor size.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	/**
	 * Truncates rather than rounds: 2 dp at density 1.5 gives 3, and 3 dp gives 4 because 4.5 is
	 * cut down.
	 */
	protected int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	protected int sp2px(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				getResources().getDisplayMetrics());
	}
}
