/*
 * Displays an opened drawing by giving the engine a bitmap the size of the view as its render
 * surface, then redrawing in a loop. onLoad marks the drawing loaded and builds the renderer, and
 * onSizeChanged rebuilds it for every new size once loaded. onDraw renders a frame, copies the
 * bitmap to the canvas and schedules the next draw. onDestroy tears the renderer down and drops
 * the bitmap, which ends the loop. setDwgView must be called before onLoad, because onLoad calls
 * back into the activity.
 */
package com.quatevik.cadview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.eltalia.android.TeighaDWGJni;
import com.eltalia.android.engine.RenderSurface;

/**
 * Shows the drawing that CADViewerDwgActivity opened: the engine renders into this view's bitmap
 * frame after frame, so the pans, zooms and orbits the activity passes to the engine show.
 */
public class CADViewerDwgView extends View {
	private CADViewerDwgActivity dwgActivity;
	private Bitmap frame;
	private boolean loaded = false;

	public CADViewerDwgView(Context context) {
		super(context);
	}

	public CADViewerDwgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDwgView(CADViewerDwgActivity activity) {
		dwgActivity = activity;
	}

	/**
	 * The drawing is open: make the renderer, draw, and close the activity's wait dialog.
	 */
	public void onLoad() {
		// Set before createRenderer, so that a later size change still builds the renderer even
		// when this call returns early because the view has no size yet.
		loaded = true;
		createRenderer();
		invalidate();
		dwgActivity.CloseWaitDlg();
	}

	/**
	 * The layout changed: regenerate and draw again.
	 */
	public void ReRendererView() {
		TeighaDWGJni.viewRegen();
		invalidate();
	}

	public void onResume() {
		invalidate();
	}

	public void onDestroy() {
		loaded = false;
		TeighaDWGJni.destroyRenderer();
		RenderSurface.attach(null);
		frame = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (loaded) {
			createRenderer();
		}
	}

	private void createRenderer() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		RenderSurface.attach(frame);
		TeighaDWGJni.createRenderer(getWidth(), getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A null frame means no renderer exists yet or it was destroyed; returning before
		// postInvalidateDelayed is what stops the redraw loop.
		if (frame == null) {
			return;
		}
		TeighaDWGJni.renderFrame();
		canvas.drawBitmap(frame, 0, 0, null);
		// Rendered continuously, as the engine's views are: the touches change its view transform.
		postInvalidateDelayed(40);
	}
}
