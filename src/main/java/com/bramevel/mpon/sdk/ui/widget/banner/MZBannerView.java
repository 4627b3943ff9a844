/*
 * An auto-turning banner built in code: a ViewPager that fills the frame, with a row of dots at
 * its bottom end. setPages replaces the data, installs a new adapter that builds each page from a
 * holder made by the given creator, and rebuilds one dot per item. start posts the loop on the
 * main handler; the loop moves one page forward, wraps at the end and reposts itself until pause
 * or detach. Each page selection, whether from the loop or a swipe, refreshes the dots.
 */
package com.bramevel.mpon.sdk.ui.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.banner.holder.BannerHolder;
import app.banner.holder.ViewHolderCreator;

import com.bramevel.mpon.sdk.ui.widget.banner.transformer.CoverModeTransformer;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A carousel: a ViewPager whose pages come from BannerHolders, with a row of indicator dots,
 * turning to the next page every delayed time once started.
 */
public class MZBannerView<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * Shared by the adapter, the loop and the dots; setPages replaces it, and the adapter reads it
     * live.
     */
    private List<T> data = new ArrayList<>();
    /**
     * Index 0 is the unselected dot's drawable and 1 the selected dot's; a 0 entry means that dot
     * is left unchanged.
     */
    private int[] indicatorRes = new int[2];
    private boolean indicatorVisible = true;
    /**
     * Milliseconds between automatic turns; a new value takes effect at the next repost.
     */
    private int delayedTime = 3000;
    /**
     * Guards the loop: a run that comes after pause sees false and stops without reposting.
     */
    private boolean running;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to turn to, so the loop ends without
            // reposting.
            if (running && data.size() > 1) {
                // Wraps at the end; with 3 pages, page 2 goes to (2 + 1) % 3 = 0, scrolling
                // smoothly back across the pages.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Pages draw into the pager's padding instead of being cut off there.
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the pager, so the dots draw above the pages.
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for every selection, so swipes and the loop both keep the dots in step.
                showIndicator(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The dots' drawables: the other pages' and the current page's.
     */
    public void setIndicatorRes(int unselectRes, int selectRes) {
        indicatorRes = new int[]{unselectRes, selectRes};
        // Applied at once, so dots that already exist get the new drawables.
        showIndicator(viewPager.getCurrentItem());
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        indicatorLayout.setPadding(left, top, right, bottom);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /**
     * How long a page turn takes, in milliseconds: the ViewPager's scroller is given that duration.
     */
    public void setDuration(int duration) {
        try {
            // Reaches ViewPager's private mScroller field by reflection; if that fails, the
            // default speed stays and only a log line is written.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // The duration the pager asks for is ignored; every scroll started through
                    // this scroller takes the fixed duration.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            MponLog.e("banner scroller not set", e);
        }
    }

    public void setPages(List<T> pages, ViewHolderCreator creator) {
        // A null list becomes an empty one; a given list is kept by reference, not copied.
        data = pages == null ? new ArrayList<>() : pages;
        viewPager.setPageTransformer(false, new CoverModeTransformer(viewPager));
        // A new adapter on each call drops the pages built for the old data.
        viewPager.setAdapter(new BannerAdapter(creator));
        indicatorLayout.removeAllViews();
        indicators.clear();
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // Padding is in raw pixels, not dp.
            dot.setPadding(4, 0, 4, 0);
            indicators.add(dot);
            indicatorLayout.addView(dot);
        }
        // Marks the first dot, since a new adapter starts at page 0.
        showIndicator(0);
    }

    public void start() {
        // Cancels any pending turn first, so calling start twice does not run two loops.
        pause();
        running = true;
        handler.postDelayed(loop, delayedTime);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(loop);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            // Index 1 for the current page's dot, 0 for every other dot.
            int res = indicatorRes[i == position ? 1 : 0];
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
        // Dots are hidden for a single page even when made visible, and shown only when visibility
        // is on and there is more than one page.
        indicatorLayout.setVisibility(indicatorVisible && data.size() > 1 ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler does not keep posting for a detached view; start has to be
        // called again after it is reattached.
        pause();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        private final ViewHolderCreator creator;

        BannerAdapter(ViewHolderCreator creator) {
            this.creator = creator;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is its own key, because instantiateItem returns the view itself.
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new holder and view for each instantiation; destroyed pages are not reused, so
            // returning to a page builds it again.
            BannerHolder<T> holder = creator.createHolder();
            View view = holder.createView(container.getContext());
            holder.updateView(container.getContext(), position, data.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
