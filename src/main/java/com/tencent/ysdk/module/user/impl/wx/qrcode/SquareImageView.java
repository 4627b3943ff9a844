package com.tencent.ysdk.module.user.impl.wx.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
        // Keeps a reference to the hotfix class.
        Class<Fix> fixClass = Fix.class;
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Class<Fix> fixClass = Fix.class;
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Passing one spec for both dimensions keeps the view square. The smaller packed MeasureSpec
     * wins, so sizes are compared directly only when both specs share a mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthMeasureSpec > heightMeasureSpec) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
