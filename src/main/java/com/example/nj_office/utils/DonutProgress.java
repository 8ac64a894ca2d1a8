/*
 * The setters store the progress, text or colours and call invalidate. onDraw works out all sizes
 * from the view's current width and height on every pass, so the calls may come in any order. The
 * unfinished ring is drawn in full first, and the finished arc is drawn over it.
 */
package com.example.nj_office.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A ring that fills clockwise from the top to the given percentage (full at 100 and above), with a
 * text in its middle: the percentage ("67.5%") unless setText gave another one.
 */
public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float progress;
    private String text;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setColor(Color.rgb(26, 79, 139));
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setColor(Color.rgb(224, 224, 224));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** A percentage as text, e.g. "67.5"; text that is no number counts as 0. */
    public void setDonut_progress(String percent) {
        try {
            // A null argument throws at trim and is caught with the parse error, so it also shows
            // as 0.
            progress = Float.parseFloat(percent.trim());
        } catch (NumberFormatException | NullPointerException e) {
            progress = 0;
        }
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Before layout the size is 0, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        // Example: if the smaller side is 200, the stroke is 20 and the radius 90, so the outer
        // edge of the stroke meets the edge of the square.
        float stroke = size / 10;
        finishedPaint.setStrokeWidth(stroke);
        unfinishedPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - stroke) / 2;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(ring, unfinishedPaint);
        // Clamped for drawing only: 150 fills the ring, -5 draws no arc, and 67.5 sweeps 243
        // degrees.
        float sweep = 360f * Math.max(0, Math.min(progress, 100)) / 100;
        // Starts at -90 degrees, the top of the ring, and a positive sweep runs clockwise.
        canvas.drawArc(ring, -90, sweep, false, finishedPaint);
        textPaint.setTextSize(size / 5);
        // The default text uses the unclamped value with up to two decimals: 33.333 shows "33.33%"
        // and 150 shows "150%".
        String shown = text != null ? text : new DecimalFormat("0.##").format(progress) + "%";
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred on cy.
        canvas.drawText(shown, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
