/*
 * Shrinks each page vertically as it leaves the center, from full height at position 0 down to a
 * floor of 90 percent.
 */
package com.bramevel.mpon.sdk.ui.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleYTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleY(0.9f);
        } else if (position <= 1) {
            // 1 - |position| is below 0.9 once |position| passes 0.1, so position 0.05 gives 0.95
            // and 0.3 gives 0.9.
            page.setScaleY(Math.max(0.9f, 1 - Math.abs(position)));
        } else {
            page.setScaleY(0.9f);
        }
    }
}
