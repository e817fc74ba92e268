/*
 * Draws a scanner overlay: a mask over the whole view except a centered square frame, a corner
 * drawable on the frame and a line that sweeps down inside it. onMeasure must run first, since it
 * sets the frame and mask rectangles that onDraw paints. Each onDraw moves the line and schedules
 * another redraw of just the frame area, which keeps the animation running. getScanImageRect
 * rescales the frame vertically to another height.
 */
package com.lanlevio.youneed.zbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanlevio.youneed.R;

public class FinderView extends View {

	private Paint maskPaint;
	private int viewWidth,viewHeight;
	
	private Rect topRect=new Rect();
	private Rect bottomRect=new Rect();
	private Rect rightRect=new Rect();
	private Rect leftRect=new Rect();
	private Rect frameRect=new Rect();
	
	// 扫描线的绘制区域
	private Rect scanRect=new Rect();

	private Drawable cornerDrawable;
	private Drawable lineDrawable;
	private int scanLineHeight;

	public FinderView(Context c) {
		super(c);
		initResources(c);
	}

	public FinderView(Context c, AttributeSet as) {
		super(c, as);
		initResources(c);
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		c.drawRect(leftRect,maskPaint);
		c.drawRect(topRect,maskPaint);
		c.drawRect(rightRect,maskPaint);
		c.drawRect(bottomRect,maskPaint);
		cornerDrawable.setBounds(frameRect);
		cornerDrawable.draw(c);
		// Bounds are set before the rect moves, so the line is drawn at its old position, then
		// shifted 5 px for the next frame, and once it reaches the frame bottom it jumps back to
		// the top.
		if(scanRect.bottom<frameRect.bottom){
			lineDrawable.setBounds(scanRect);
			scanRect.top=scanRect.top+(scanLineHeight/2);
			scanRect.bottom=scanRect.bottom+(scanLineHeight/2);
		}else{
			scanRect.set(frameRect);
			scanRect.bottom=scanRect.top+scanLineHeight;
			lineDrawable.setBounds(scanRect);
		}
		lineDrawable.draw(c);
		
		// Redraws only the frame region after 3 ms, so the masked areas are not repainted for the
		// animation.
		postInvalidateDelayed(3, frameRect.left, frameRect.top,
				 frameRect.right, frameRect.bottom);
	}

	private void initResources(Context c) {
		Resources r = c.getResources();
		int maskColor = r.getColor(R.color.finder_mask);

		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setColor(maskColor);

		cornerDrawable = c.getResources().getDrawable(
				R.drawable.zx_code_kuang1);
		lineDrawable = c.getResources().getDrawable(
				R.drawable.zx_code_line);
		// The line is 10 px tall, so each frame moves it down by 5 px.
		scanLineHeight = 10;
	}

	public Rect getScanImageRect(int viewWidth, int viewHeight){
		Rect r=new Rect();
		r.left=frameRect.left;
		r.right=frameRect.right;
		
		// Only top and bottom are scaled, by the given height over the measured height: measured
		// 1920 and given 960 give 0.5, so top 640 becomes 320, while left and right keep their
		// view values.
		float x=viewHeight/(float)this.viewHeight;
		r.top=(int) (frameRect.top*x);
		r.bottom=(int) (frameRect.bottom*x);
		
		return r;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// The frame side is half the width plus 100, so for 1080 by 1920 the side is 640 and the
		// frame spans left 220, top 640, right 860 and bottom 1280.
		int codeFrameSide = viewWidth / 2 + 100;
		frameRect.set((viewWidth - codeFrameSide) / 2,
				(viewHeight - codeFrameSide) / 2, (viewWidth - codeFrameSide)
						/ 2 + codeFrameSide, codeFrameSide
						+ (viewHeight - codeFrameSide) / 2);
		scanRect.set(frameRect);
		scanRect.bottom=scanRect.top+scanLineHeight;
		// The four mask rects tile the view around the frame: top and bottom span the full width,
		// and left and right fill only the frame's rows.
		leftRect.set(0, frameRect.top, frameRect.left, frameRect.bottom);
		topRect.set(0, 0, viewWidth, frameRect.top);
		rightRect.set(frameRect.right, frameRect.top, viewWidth, frameRect.bottom);
		bottomRect.set(0, frameRect.bottom, viewWidth, viewHeight);
	}
}
