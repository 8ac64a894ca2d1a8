/*
 * init keeps the text size the view was built with as the upper limit. refitText runs again on
 * every text change and every width change, each time starting again from that limit. It measures
 * with a copy of the view's Paint and steps down one pixel at a time.
 */
package com.example.nj_office.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that shrinks its text size, down to a third of the size it was given, until
 * the text fits its width, so long figures shrink rather than wrap.
 */
public class FontFitTextView extends AppCompatTextView {

    private float maxTextSize;

    public FontFitTextView(Context context) {
        super(context);
        init();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Read once, so a size shrunk earlier can grow back to this value when the text later gets
        // shorter.
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    private void refitText(String text, int viewWidth) {
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        // During construction and before layout the width is 0, so the size is left alone;
        // onSizeChanged fits it once a width exists.
        if (maxTextSize <= 0 || available <= 0) {
            return;
        }
        // A copy is used so that measuring at trial sizes does not change the view's own Paint.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Example: a limit of 36px gives a floor of 12px; if the text is still too wide at 12px,
        // it is left at 12px and gets cut.
        while (size > maxTextSize / 3 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone does not change the width available, so no refit is needed.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
