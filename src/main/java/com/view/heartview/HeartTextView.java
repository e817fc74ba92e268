/*
 * Draws a heart-style background for a text view by layering a decoded red bitmap with a smaller
 * bitmap, tinted to a chosen color and centered on it. The decoded bitmaps, the Canvas and the
 * Paint are static, so every instance shares them. createHeart decodes again only when its ids
 * differ from the cached ones. setColorAndDrawables changes this instance's ids and then calls
 * setColor, which builds the heart and sets it as the background. setDrawable sets a plain
 * resource background instead.
 */
package com.view.heartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lanlevio.youneed.R;

public class HeartTextView extends AppCompatTextView {
    /**
     * Static caches shared by every instance, with the ids they were decoded from. Each bitmap is
     * reused until setColorAndDrawables clears it or an instance asks for another id.
     */
    private static Bitmap normalBitmap;
    private static Bitmap redBitmap;
    private static int normalBitmapRes;
    private static int redBitmapRes;
    /**
     * After each draw, createHeart clears the paint's color filter and detaches the canvas from
     * its bitmap, so the next call starts from a plain paint.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();
    /**
     * Per-instance ids, defaulting to these two drawables until setColorAndDrawables replaces
     * them.
     */
    private int normalDrawableRes = R.drawable.pinglun_dianzan_1cheng;
    private int redDrawableRes = R.drawable.pinglun_dianzan_1red;


    public HeartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HeartTextView(Context context) {
        super(context);
    }

    public void setDrawable(int res) {
        setBackgroundResource(res);
    }

    public void setColor(int colorRes) {
        // colorRes is a color resource id resolved to a color int. Each call decodes if needed and
        // allocates a new bitmap.
        setBackground(new BitmapDrawable(getResources(), createHeart(getResources().getColor(colorRes))));
    }

    public void setColorAndDrawables(int colorRes, int normalDrawableRes, int redDrawableRes) {
        // A cache is dropped when the new id differs from this instance's id; createHeart also
        // decodes again when the cache holds another instance's id.
        if (normalDrawableRes != this.normalDrawableRes)
            normalBitmap = null;

        if (redDrawableRes != this.redDrawableRes)
            redBitmap = null;

        this.normalDrawableRes = normalDrawableRes;
        this.redDrawableRes = redDrawableRes;

        setColor(colorRes);
    }

    public Bitmap createHeart(int color) {
        if (normalBitmap == null || normalBitmapRes != normalDrawableRes) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), normalDrawableRes);
            normalBitmapRes = normalDrawableRes;
        }

        if (redBitmap == null || redBitmapRes != redDrawableRes) {
            redBitmap = BitmapFactory.decodeResource(getResources(), redDrawableRes);
            redBitmapRes = redDrawableRes;
        }

        Bitmap normal = normalBitmap;
        Bitmap red = redBitmap;
        // The result has the red bitmap's size. When allocation fails, newBitmap returns null,
        // nothing is drawn and null is returned.
        Bitmap resultBitmap = newBitmap(red.getWidth(), red.getHeight());
        if (resultBitmap != null) {
            canvas.setBitmap(resultBitmap);
            Paint paint = HeartTextView.paint;

            canvas.drawBitmap(red, 0, 0, paint);
            // SRC_ATOP keeps the normal bitmap's alpha and replaces its color, so its shape is
            // filled with the color over the red layer.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            // Centered by half the size difference: red 48x48 and normal 32x32 put it at (8, 8). A
            // larger normal bitmap gives negative offsets and is clipped.
            canvas.drawBitmap(normal, (red.getWidth() - normal.getWidth()) / 2f, (red.getHeight() - normal.getHeight()) / 2f, paint);
            paint.setColorFilter(null);
            canvas.setBitmap(null);
        }
        return resultBitmap;
    }

    private static Bitmap newBitmap(int width, int height) {
        Bitmap result = null;
        try {
            // ARGB_8888 keeps the alpha that both layers need. OutOfMemoryError is caught and
            // printed, so the caller gets null.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return result;
    }
}
