/*
 * onTouchEvent checks each ACTION_UP against drawableAt. drawableAt tests the right, left, top and
 * bottom drawables in that order, each zone measured from the edge as padding plus drawable size
 * plus drawable padding. The first hit goes to the listener and consumes the event; any other
 * event gets normal TextView handling.
 */
package com.example.nj_office.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose compound drawables (drawableLeft/Top/Right/Bottom) can be tapped: a tap that
 * ends on a drawable is reported to the DrawableClickListener with that drawable's position.
 */
public class CustomTextView extends AppCompatTextView {

    private DrawableClickListener clickListener;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up event is hit-tested, so a press that moves onto a drawable counts
        // where it ends.
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawableClickListener.DrawablePosition position = drawableAt(event.getX(), event.getY());
            if (position != null) {
                clickListener.onClick(position);
                return true;
            }
        }
        // Without a listener, the return value is exactly what TextView decides.
        boolean handled = super.onTouchEvent(event);
        // Take the whole gesture while a listener is set, so that the ACTION_UP arrives.
        return handled || clickListener != null;
    }

    private DrawableClickListener.DrawablePosition drawableAt(float x, float y) {
        Drawable[] drawables = getCompoundDrawables(); // left, top, right, bottom
        int gap = getCompoundDrawablePadding();
        // Example: with width 300, right padding 10, a drawable 24 wide and a gap of 8, any x of
        // 258 or more counts as RIGHT.
        if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width() - gap) {
            return DrawableClickListener.DrawablePosition.RIGHT;
        }
        // Right is tested first, so where the left and right zones overlap in a narrow view, RIGHT
        // wins.
        if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width() + gap) {
            return DrawableClickListener.DrawablePosition.LEFT;
        }
        // Top and bottom come after the sides, so a tap in a corner is reported as the side
        // drawable.
        if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height() + gap) {
            return DrawableClickListener.DrawablePosition.TOP;
        }
        if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height() - gap) {
            return DrawableClickListener.DrawablePosition.BOTTOM;
        }
        return null;
    }
}
