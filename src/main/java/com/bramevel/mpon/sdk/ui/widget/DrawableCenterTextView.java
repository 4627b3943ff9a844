/*
 * Centers a left or top compound drawable together with the text by translating the canvas before
 * the normal TextView drawing. A left drawable takes precedence, and with neither set nothing is
 * shifted.
 */
package com.bramevel.mpon.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableTop = drawables[1];
            if (drawableLeft != null) {
                Paint textPaint = getPaint();
                String text = getText().toString();
                float textWidth = textPaint.measureText(text);
                // The body is the text's advance width plus the drawable padding and the
                // drawable's intrinsic width, and the shift is half the remaining width. For
                // example, a 300px view with 100px text, 10px padding and a 40px drawable gives a
                // 150px body and an offset of 75.
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();

                float offset = (getWidth() - bodyWidth) / 2;
                canvas.translate(offset, 0);
            } else if (drawableTop != null) {
                Paint textPaint = getPaint();
                String text = getText().toString();
                Rect textBounds = new Rect();
                // getTextBounds gives the tight box around the glyphs rather than the line height.
                // The vertical body is therefore the ink height plus the padding and the
                // drawable's height.
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                float textHeight = textBounds.height();
                float bodyHeight = textHeight + getCompoundDrawablePadding() + drawableTop.getIntrinsicHeight();

                float offset = (getHeight() - bodyHeight) / 2;
                canvas.translate(0, offset);
            }
        }

        super.onDraw(canvas);
    }
}
