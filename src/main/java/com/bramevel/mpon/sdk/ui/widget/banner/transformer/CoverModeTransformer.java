/*
 * Gives a ViewPager a cover-flow look: the centered page is drawn at maxScale, and its neighbours
 * shrink toward minScale while sliding inward by pageOffset plus pageSpacing. The padding ratio
 * and the page width are each measured on the first call that gets a non-zero value, and are then
 * reused.
 */
package com.bramevel.mpon.sdk.ui.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverModeTransformer implements ViewPager.PageTransformer {
    public float pageOffset = 0;
    public float pageWidth = 0;
    public float paddingRatio = 0;
    public int pageSpacing;
    public float maxScale = 1.0f;
    public float minScale = 0.90f;
    public ViewPager viewPager;

    public CoverModeTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        // Shift the position so the padded (centered) page counts as position 0
        if (paddingRatio == 0) {
            float left = viewPager.getPaddingLeft();
            float right = viewPager.getPaddingRight();
            // Left padding as a fraction of the content width, which is the position ViewPager
            // reports for the centered page; with 50px padding on each side of a 500px pager it is
            // 50 / 400 = 0.125.
            paddingRatio = left / (viewPager.getMeasuredWidth() - left - right);
        }
        position = position - paddingRatio;
        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            // Sum of the half-widths that the center page and a neighbour lose to scaling; with
            // scales 1.0 and 0.9 and a 400px page it is 0.1 * 400 / 2 = 20.
            pageOffset = (2.0f - maxScale - minScale) * pageWidth / 2;
        }
        if (position <= -1) {
            page.setTranslationX(pageOffset + pageSpacing);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) {

            float scale = maxScale - minScale;
            // The scale falls linearly with distance, so position 0.5 gives 0.9 + 0.1 * 0.5 =
            // 0.95.
            float scaleFactor = scale * (float) Math.abs(1 - Math.abs(position));

            float translation = -position * pageOffset;

            if (position <= -0.5) {
                translation += pageSpacing * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            } else if (position <= 0) {

            } else if (position <= 0.5) {

            } else {
                translation -= pageSpacing * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            }

            page.setTranslationX(translation);
            page.setScaleX(minScale + scaleFactor);
            page.setScaleY(minScale + scaleFactor);
        } else {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-pageOffset - pageSpacing);
        }
    }
}
