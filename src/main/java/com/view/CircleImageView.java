package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the picture cropped to the largest centred circle, with an optional border ring.
 */
public class CircleImageView extends ImageView {

    private final RectF drawableRect = new RectF();
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private Bitmap bitmap;
    private float drawableRadius;
    private float borderRadius;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = getBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, drawableRadius, bitmapPaint);
        if (borderWidth > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, borderRadius, borderPaint);
        }
    }

    private static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            int w = drawable instanceof ColorDrawable ? 2 : Math.max(2, drawable.getIntrinsicWidth());
            int h = drawable instanceof ColorDrawable ? 2 : Math.max(2, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void setup() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        borderRect.set(left, top, left + size, top + size);
        borderRadius = (size - borderWidth) / 2f;
        drawableRect.set(borderRect);
        drawableRect.inset(borderWidth, borderWidth);
        drawableRadius = Math.min(drawableRect.width() / 2f, drawableRect.height() / 2f);

        // centre-crop the bitmap into the circle
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        if (bw * drawableRect.height() > drawableRect.width() * bh) {
            scale = drawableRect.height() / (float) bh;
            dx = (drawableRect.width() - bw * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / (float) bw;
            dy = (drawableRect.height() - bh * scale) * 0.5f;
        }
        shaderMatrix.set(null);
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);
        shader.setLocalMatrix(shaderMatrix);
        invalidate();
    }
}
