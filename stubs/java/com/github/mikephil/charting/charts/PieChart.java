// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API) with only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A pie chart: one slice per entry of its data set, in the set's colours, clockwise from the rotation angle, with
 * each value (as a percentage of the sum when percent values are on) written through the data's value formatter,
 * an optional hole and a centre text. A tap selects the slice under it (highlight x = slice index).
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Extra space (dp) around the pie. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Not drawn, like the rotation and entry label settings below. */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    private float total(PieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getY());
        return sum;
    }

    private void measureCircle() {
        float l = dp(offsetLeft), t = dp(offsetTop);
        float w = getWidth() - l - dp(offsetRight), h = getHeight() - t - dp(offsetBottom);
        float r = Math.max(0f, Math.min(w, h) / 2f);
        float cx = l + w / 2f, cy = t + h / 2f;
        circle.set(cx - r, cy - r, cx + r, cy + r);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        measureCircle();
        PieData data = getData();
        PieDataSet set = data.getDataSetCount() > 0 ? data.getDataSetByIndex(0) : null;
        float sum = set == null ? 0f : total(set);
        float r = circle.width() / 2f;
        paint.setStyle(Paint.Style.FILL);
        // Every slice is drawn the same way here, including a selected one, whereas MPAndroidChart
        // draws the highlighted slice pushed outward by the data set's selection shift.
        if (set != null && set.getEntryCount() > 0 && sum > 0f) {
            float start = rotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(circle, start, sweep, true, paint);
                start += sweep;
            }
        } else if (set != null) {
            // no slice: a full circle in the set's (first) colour
            paint.setColor(set.getColor());
            canvas.drawOval(circle, paint);
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(circle.centerX(), circle.centerY(), r * holeRadius / 100f, paint);
        }
        if (set != null && sum > 0f) drawValues(canvas, data, set, sum, r);
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            // The centre text is drawn as a single line, so a line break in it is not honoured,
            // whereas MPAndroidChart lays centre text out over several lines inside the hole.
            canvas.drawText(centerText.toString(), circle.centerX(), circle.centerY() + dp(4f), paint);
        }
    }

    private void drawValues(Canvas canvas, PieData data, PieDataSet set, float sum, float r) {
        IValueFormatter formatter = data.getValueFormatter();
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float at = drawHole ? r * (1f + holeRadius / 100f) / 2f : r * 0.6f;
        float start = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / sum * 360f;
            float value = usePercentValues ? Math.abs(e.getY()) / sum * 100f : e.getY();
            String text = formatter != null ? formatter.getFormattedValue(value, e, 0, getViewPortHandler())
                    : String.valueOf(value);
            double mid = Math.toRadians(start + sweep / 2f);
            canvas.drawText(text, circle.centerX() + at * (float) Math.cos(mid),
                    circle.centerY() + at * (float) Math.sin(mid), paint);
            start += sweep;
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        measureCircle();
        PieDataSet set = getData().getDataSetCount() > 0 ? getData().getDataSetByIndex(0) : null;
        float sum = set == null ? 0f : total(set);
        float dx = x - circle.centerX(), dy = y - circle.centerY();
        if (sum <= 0f || Math.hypot(dx, dy) > circle.width() / 2f) return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360f) + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
            if (angle < start + sweep || i == set.getEntryCount() - 1) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        return getData().getDataSetByIndex(h.getDataSetIndex()).getEntryForIndex((int) h.getX());
    }
}
