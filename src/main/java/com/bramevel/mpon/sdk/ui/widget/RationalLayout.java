/*
 * A RelativeLayout whose height follows its width. The width comes from the parent's spec, and the
 * height is that width times ratio, which is ratioHeight over ratioWidth; both attributes default
 * to 1, giving a square.
 */
package com.bramevel.mpon.sdk.ui.widget;

import com.tencent.tmgp.syriro.perfecttower.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RationalLayout extends RelativeLayout {
    public float ratio;
    public float ratioWidth;
    public float ratioHeight;

    public RationalLayout(Context context) {
        this(context, null);
    }

    public RationalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RationalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RationalLayout);
        this.ratioWidth = array.getFloat(R.styleable.RationalLayout_ratioWidth, 1f);
        this.ratioHeight = array.getFloat(R.styleable.RationalLayout_ratioHeight, 1f);
        this.ratio = ratioHeight / ratioWidth;
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 yields the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED, so an unbounded width gives a 0x0 layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // For ratioWidth 16 and ratioHeight 9, ratio is 0.5625, so a 1080px width gives 607 after
        // truncation; children are then measured with both sizes EXACTLY.
        int height = (int) (width * ratio);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    /**
     * Sets the height-over-width factor onMeasure uses directly; for example, 0.5 makes the height
     * half the width.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRatioHeight(float ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public void setRatioWidth(float ratioWidth) {
        this.ratioWidth = ratioWidth;
    }
}
