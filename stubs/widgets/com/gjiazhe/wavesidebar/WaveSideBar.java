// Stand-in for the wave side bar widget (com.gjiazhe.wavesidebar), which no registry serves:
// a column of index letters; touching one shows it large beside the bar and reports it.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    /** bar on the right (0) or the left (1) edge */
    private static final int POSITION_RIGHT = 0;
    private static final int POSITION_LEFT = 1;
    /** letter in the bubble centred (0), to the left (1) or to the right (2) */
    private static final int TEXT_ALIGN_CENTER = 0;
    private static final int TEXT_ALIGN_LEFT = 1;
    private static final int TEXT_ALIGN_RIGHT = 2;

    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubble = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnSelectIndexItemListener listener;
    private int textColor = Color.GRAY;
    private float maxOffset;
    private int position = POSITION_RIGHT;
    private int textAlign = TEXT_ALIGN_CENTER;
    private boolean lazyRespond;
    private int current = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        maxOffset = 80 * density;
        bubble.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /** how far from the bar the bubble with the touched letter stands, in dp */
    public void setMaxOffset(int offset) {
        maxOffset = offset * density;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setTextAlign(int align) {
        textAlign = align;
        invalidate();
    }

    /** report the letter only when the finger lifts, not while it moves */
    public void setLazyRespond(boolean lazy) {
        lazyRespond = lazy;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float barWidth() {
        return 24 * density;
    }

    private float barLeft() {
        return position == POSITION_LEFT ? 0 : getWidth() - barWidth();
    }

    private float itemHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = itemHeight();
        paint.setTextSize(Math.min(item * 0.8f, 12 * density));
        paint.setTextAlign(Paint.Align.CENTER);
        float x = barLeft() + barWidth() / 2;
        // The letters stay in a straight column here, whereas the library shifts the letters near
        // the finger outward in a wave.
        for (int i = 0; i < INDEX.length; i++) {
            paint.setColor(i == current ? bubble.getColor() : textColor);
            float y = getPaddingTop() + item * i + item / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(INDEX[i], x, y, paint);
        }
        if (current >= 0) {
            float radius = 24 * density;
            float bx = position == POSITION_LEFT ? barWidth() + maxOffset : barLeft() - maxOffset;
            float by = getPaddingTop() + item * current + item / 2;
            canvas.drawCircle(bx, by, radius, bubble);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius);
            float tx = bx;
            if (textAlign == TEXT_ALIGN_LEFT) tx = bx - radius / 3;
            else if (textAlign == TEXT_ALIGN_RIGHT) tx = bx + radius / 3;
            canvas.drawText(INDEX[current], tx, by - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            if (x < barLeft() || x > barLeft() + barWidth()) return false;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(INDEX.length - 1, index));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != current) {
                    current = index;
                    if (!lazyRespond && listener != null) listener.onSelectIndexItem(INDEX[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (lazyRespond && listener != null && action == MotionEvent.ACTION_UP) {
                    listener.onSelectIndexItem(INDEX[index]);
                }
                current = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
