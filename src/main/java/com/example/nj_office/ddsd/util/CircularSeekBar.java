/*
 * A display-only ring. The setters store the values and call invalidate, and onDraw then paints
 * the full grey track followed by an arc whose sweep is progress/max of 360 degrees. Progress is
 * clamped on every set, including after a change of max.
 */
package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that shows progress out of max (default 100) as a coloured arc over a light track,
 * starting at the top and running clockwise. Progress is kept within 0..max. Display only.
 */
public class CircularSeekBar extends View {

    private float max = 100f;
    private float progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke is converted to pixels once and shared by both paints, so the arc lies
        // exactly over the track.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.DKGRAY);
    }

    public void setMax(float max) {
        this.max = max;
        // The current progress is re-clamped against the new max: at progress 80, setMax(50)
        // leaves 50.
        setProgress(progress);
    }

    public void setProgress(float progress) {
        // With max 100, setProgress(130) stores 100 and setProgress(-5) stores 0; a negative max
        // always yields 0.
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the stroke stays inside the square instead of being clipped
        // at its edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        // The largest square that fits inside the padding, centred on the longer axis.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Guards the division below; with max 0 only the track is drawn. Example: progress 25 of
        // 100 sweeps 90 degrees clockwise from -90, which is the top.
        if (max > 0) {
            canvas.drawArc(oval, -90, 360 * progress / max, false, progressPaint);
        }
    }
}
