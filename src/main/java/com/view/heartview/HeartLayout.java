/*
 * Spawns a small heart view at the bottom centre on each addFavor call and animates it upward with
 * a random sideways drift, growing and fading as it goes. The view removes itself from the layout
 * when its animation ends, so repeated calls do not pile up children. HeartView paints the shape
 * in one of the fixed colours, picked at random.
 */
package com.view.heartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The like ("赞") animation: each addFavor() floats a heart up from the bottom centre, drifting
 * sideways and fading out.
 */
public class HeartLayout extends RelativeLayout {

    private static final int[] COLORS = {0xffff5a5f, 0xffff9f1c, 0xff2ec4b6, 0xffe71d36, 0xff9b5de5};
    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFavor() {
        final HeartView heart = new HeartView(getContext(), COLORS[random.nextInt(COLORS.length)]);
        // 24 dp in pixels; at density 2 this is 48 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // Rises to the top of the layout but at least four heart heights; an 800 px tall layout
        // with 48 px hearts gives a 752 px rise.
        float rise = Math.max(getHeight() - size, size * 4);
        // Sideways drift is up to 1.5 heart widths either way, and the duration runs from 1500 to
        // 1999 ms, so hearts sent together spread apart.
        heart.animate()
                .translationY(-rise)
                .translationX((random.nextFloat() - 0.5f) * size * 3)
                .alpha(0f)
                .scaleX(1.3f).scaleY(1.3f)
                .setDuration(1500 + random.nextInt(500))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                }).start();
    }

    /** One heart shape in a colour. */
    static class HeartView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartView(Context context, int color) {
            super(context);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            // The outline starts at the bottom point, curves round the left lobe up to the notch
            // at 28% of the height, then mirrors back down; the control points lie outside the
            // view so the lobes fill it.
            path.moveTo(w / 2, h * 0.9f);
            path.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.28f);
            path.cubicTo(w * 0.8f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            canvas.drawPath(path, paint);
        }
    }
}
