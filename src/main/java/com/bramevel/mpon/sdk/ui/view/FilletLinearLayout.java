/*
 * Clips everything the children draw to a rounded rectangle with 8dp corners that covers the
 * measured size. The clip is set in dispatchDraw, so the layout's own background, which is drawn
 * before that step, keeps square corners.
 */
package com.bramevel.mpon.sdk.ui.view;

import app.util.image.ScreenUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class FilletLinearLayout extends LinearLayout {
    public FilletLinearLayout(Context context) {
        super(context);
    }

    public FilletLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilletLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current measured size, so it follows a
        // resize; both corner radii are 8dp converted to pixels.
        final Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),
                ScreenUtils.dpToPx(getContext(), 8.0F), ScreenUtils.dpToPx(getContext(), 8.0F), Path.Direction.CW);
        // From API 28 the single-argument clipPath is used; older versions pass INTERSECT, which
        // likewise intersects the path with the current clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        super.dispatchDraw(canvas);
    }
}
