package com.bramevel.mpon.sdk.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that the user can't drag: it takes no touch, so touches reach the views above
 * it. It still scrolls from code.
 */
public class NoDragMoveRecylerView extends RecyclerView {

    public NoDragMoveRecylerView(Context context) {
        super(context);
    }

    public NoDragMoveRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
