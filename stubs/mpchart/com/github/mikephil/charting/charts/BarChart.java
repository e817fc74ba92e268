// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// a bar chart drawn from the data handed to it, with the x labels from the axis' formatter,
// value labels on the left axis and the legend below. Gestures do nothing here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private BarData data;
    private boolean dragEnabled = true;
    private boolean doubleTapToZoom = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Never drawn here, though MPAndroidChart draws them by default: the description, the right
     * axis, and value texts over the bars. The x axis's position is also ignored, so its labels
     * always go below the plot, while the library's default TOP puts them above.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float bottomValue = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : minY;
        float range = maxY - bottomValue;
        if (range <= 0) range = 1;
        float topValue = maxY + range * axisLeft.getSpaceTop() / 100f;
        float half = data.getBarWidth() / 2f;
        float fromX = minX - half, toX = maxX + half;

        float pad = 8 * density;
        float axisText = axisLeft.getTextSize() * density;
        float xText = xAxis.getTextSize() * density;
        float left = getPaddingLeft() + pad;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            paint.setTextSize(axisText);
            left += paint.measureText(axisLeft.getFormattedLabel(topValue)) + pad;
        }
        float right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad;
        float bottom = getHeight() - getPaddingBottom() - pad;
        if (legend.isEnabled()) bottom -= legend.getTextSize() * density + pad;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) bottom -= xText + pad;
        if (right <= left || bottom <= top) return;

        float w = right - left, h = bottom - top;
        // left axis: labels and grid
        if (axisLeft.isEnabled()) {
            paint.setTextSize(axisText);
            paint.setTextAlign(Paint.Align.RIGHT);
            // Labels always split the range into exactly this many even steps, as if forced;
            // MPAndroidChart without force picks rounded steps, and their count can differ.
            int n = axisLeft.getLabelCount();
            for (int i = 0; i < n; i++) {
                float v = bottomValue + (topValue - bottomValue) * i / (n - 1);
                float y = bottom - h * i / (n - 1);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(axisLeft.getGridColor());
                    canvas.drawLine(left, y, right, y, paint);
                }
                if (axisLeft.isDrawLabelsEnabled()) {
                    paint.setColor(axisLeft.getTextColor());
                    canvas.drawText(axisLeft.getFormattedLabel(v), left - pad / 2, y + axisText / 3, paint);
                }
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, top, left, bottom, paint);
            }
        }
        // bars
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                float x0 = left + w * (e.getX() - half - fromX) / (toX - fromX);
                float x1 = left + w * (e.getX() + half - fromX) / (toX - fromX);
                float y0 = bottom - h * (Math.max(e.getY(), bottomValue) - bottomValue) / (topValue - bottomValue);
                canvas.drawRect(x0, y0, x1, bottom, paint);
            }
        }
        // x axis: one label under each bar
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setTextSize(xText);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(xAxis.getTextColor());
                BarDataSet first = data.getDataSets().get(0);
                for (BarEntry e : first.getValues()) {
                    float x = left + w * (e.getX() - fromX) / (toX - fromX);
                    canvas.drawText(xAxis.getFormattedLabel(e.getX()), x, bottom + pad + xText, paint);
                }
                bottom += xText + pad;
            }
        }
        // legend: a colour square and the label of each data set
        if (legend.isEnabled()) {
            float size = legend.getTextSize() * density;
            float x = left;
            float y = bottom + pad + size;
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.LEFT);
            for (BarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, paint);
                x += size + pad / 2;
                paint.setColor(legend.getTextColor());
                String label = set.getLabel() != null ? set.getLabel() : "";
                canvas.drawText(label, x, y, paint);
                x += paint.measureText(label) + pad;
            }
        }
    }
}
