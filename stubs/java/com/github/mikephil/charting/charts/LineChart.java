// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API) with only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart: each data set drawn as a line through its entries in its colour, with circles, the x labels from
 * the x axis formatter along the bottom and the y range on the left (and right, unless switched off). A tap selects
 * the entry whose x is nearest, in the data set whose point is nearest the tap.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private float xMin, xMax, yMin, yMax;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Works out the value ranges and the drawing area; false when there is no entry. */
    private boolean measure() {
        LineData data = getData();
        boolean any = false;
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                any = true;
            }
        }
        if (!any) return false;
        yMin = Math.min(yMin, 0f);
        yMax = Math.max(yMax, 0f);
        if (yMax == yMin) yMax = yMin + 1f;
        left = dp(40f);
        right = getWidth() - (axisRight.isEnabled() ? dp(40f) : dp(12f));
        top = dp(12f);
        // The margins are fixed dp amounts, unlike MPAndroidChart, which sizes its offsets from
        // the measured axis label text.
        bottom = getHeight() - (xAxis.isEnabled() ? dp(xAxis.getLabelRotationAngle() == 0f ? 24f : 56f) : dp(12f));
        return true;
    }

    private float px(float x) {
        return xMax == xMin ? (left + right) / 2f : left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (!measure()) return;
        LineData data = getData();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        Highlight[] highs = getHighlighted();
        if (highs != null) {
            paint.setColor(Color.rgb(255, 187, 115));
            for (Highlight h : highs) canvas.drawLine(px(h.getX()), top, px(h.getX()), bottom, paint);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            for (int j = 1; j < set.getEntryCount(); j++) {
                Entry a = set.getEntryForIndex(j - 1), b = set.getEntryForIndex(j);
                canvas.drawLine(px(a.getX()), py(a.getY()), px(b.getX()), py(b.getY()), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()) / 2f, paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(dp(10f));
        paint.setTextAlign(Paint.Align.RIGHT);
        // Only the two ends of the range are labelled, as plain float text, whereas MPAndroidChart
        // spaces a computed number of formatted labels along the axis.
        canvas.drawText(String.valueOf(yMax), left - dp(4f), top + dp(10f), paint);
        canvas.drawText(String.valueOf(yMin), left - dp(4f), bottom, paint);
        if (axisRight.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf(yMax), right + dp(4f), top + dp(10f), paint);
            canvas.drawText(String.valueOf(yMin), right + dp(4f), bottom, paint);
        }
        if (xAxis.isEnabled()) drawXLabels(canvas);
    }

    /** One label per whole x from the first to the last, or exactly the forced label count spread evenly. */
    private void drawXLabels(Canvas canvas) {
        int count = xAxis.isForceLabelsEnabled() ? xAxis.getLabelCount() : (int) Math.floor(xMax) - (int) Math.ceil(xMin) + 1;
        float angle = xAxis.getLabelRotationAngle();
        paint.setTextAlign(angle == 0f ? Paint.Align.CENTER : Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float x;
            if (xAxis.isForceLabelsEnabled()) {
                x = count == 1 ? xMin : xMin + i * (xMax - xMin) / (count - 1);
            } else {
                x = (float) Math.ceil(xMin) + i;
            }
            float lx = px(x), ly = bottom + dp(14f);
            canvas.save();
            canvas.rotate(angle, lx, ly);
            canvas.drawText(xAxis.getFormattedLabel(x), lx, ly, paint);
            canvas.restore();
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!measure()) return null;
        LineData data = getData();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(px(e.getX()) - x), dy = Math.abs(py(e.getY()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        ILineDataSet set = getData().getDataSetByIndex(h.getDataSetIndex());
        for (int j = 0; j < set.getEntryCount(); j++) {
            if (set.getEntryForIndex(j).getX() == h.getX()) return set.getEntryForIndex(j);
        }
        return null;
    }
}
