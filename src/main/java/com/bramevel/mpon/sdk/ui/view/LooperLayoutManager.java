/*
 * Lays RecyclerView items out in horizontally scrolling columns of spanCount rows, shifting one
 * row of each column left by half an item width to stagger the grid, and wraps from the last item
 * to the first while looping is on. onMeasure sizes the view from item 0, and onLayoutChildren
 * places the first screen once. Each scrollHorizontallyBy call lets fill add at most one column at
 * the leading edge, then moves all children and recycles those far off screen. The scrolled
 * distance is kept in scrollOffset so a later layout pass can replay it.
 */
package com.bramevel.mpon.sdk.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LooperLayoutManager extends RecyclerView.LayoutManager {
    public boolean looping = true; // 是否循环滚动
    public int spanCount = 3; // 每列的item数
    public int firstPosition = 0;  // 第一个View的索引
    public int lastPosition;   // 最后一个View的索引


    //自定义一个measureChild，不考虑滑动的情况，这样好获取子View的大小
    public int[] measuredSize = new int[2];    // [width. height]

    /**
     * onLayoutChildren works only while this is true and clears it first. Any later pass,
     * including one that finds the adapter empty, leaves the children as they are until
     * setNeedLayout(true).
     */
    public boolean needLayout = true;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        );
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!needLayout) {
            return;
        }
        needLayout = false;
        if (getItemCount() <= 0) {
            return;
        }
        // needLayout is already false when this returns, so a pre-layout pass also uses up the
        // single layout.
        if (state.isPreLayout()) {
            return;
        } // 在第一次layout时addView

        detachAndScrapAttachedViews(recycler);
        int offsetX = 0, offsetY = 0, temp = 0;
        // 从顶部按顺序放置View
        for (int i = 0; offsetX < getWidth(); ) {
            for (int j = 0; j < getItemCount(); j++) {
                View view = recycler.getViewForPosition(j);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int width = getDecoratedMeasuredWidth(view);
                int height = getDecoratedMeasuredHeight(view);

                // 交错排列
                if (i == 1) {    // 偏离0.5个item宽度
                    // Example with 100x60 items and spanCount 3: item 0 goes to x 0..100 at y 0,
                    // item 1 to x -50..50 at y 60, and item 2 to x 0..100 at y 120. offsetX then
                    // becomes 100 and item 3 starts the next column at y 0.
                    temp = width / 2;
                    layoutDecorated(view, offsetX - temp, offsetY + 0, offsetX + width - temp, offsetY + height);
                } else {
                    layoutDecorated(view, offsetX, offsetY + 0, offsetX + width, offsetY + height);
                }

                // 当排到列的尽头时（最后一行）换到下一列再排，i表示当前循环到第i行
                if (i == spanCount - 1) {
                    offsetX += width;
                    if (offsetX > getWidth()) {
                        break;
                    }
                    offsetY = 0;
                    i = 0;
                } else {
                    offsetY += height;
                    i += 1;
                }
            }
            if (offsetX > getWidth()) {
                break;
            }
        }

        // Replays the scroll distance collected since the last layout so the visible position
        // survives a relayout. Each step is one item width at most, since a step adds at most one
        // column.
        int replay = scrollOffset;
        // The step is kept at 1 or more when item 0 measured zero wide. replay is reduced by the
        // requested dx, not the distance traveled, so the loop ends even when a non-looping end
        // makes scrollHorizontallyBy return 0. Example: scrollOffset 250 with 100px items replays
        // 100, 100, 50.
        int step = Math.max(1, measuredSize[0]);
        while (replay != 0) {
            int dx = replay > 0 ? Math.min(replay, step) : Math.max(replay, -step);
            scrollHorizontallyBy(dx, recycler, state);
            replay -= dx;
        }
        // The replay went through scrollHorizontallyBy, which added the same distance to
        // scrollOffset again, so it is cleared here.
        scrollOffset = 0;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        // Height is one item height times spanCount, for example a 60px item with spanCount 3
        // gives 180px. An empty adapter is measured as RecyclerView does by default.
        if (getItemCount() > 0) {
            // Item 0 is measured into measuredSize, which gives the height here and the replay
            // step in onLayoutChildren.
            measureChild(recycler, 0, widthSpec, heightSpec, measuredSize);
            int measuredWidth = widthSpec;
            int measuredHeight = measuredSize[1] * spanCount;

            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    /**
     * 这里的Child为百分之百展示的View
     *
     * @param position  child的位置
     * @param wSpec     父view的宽的限制
     * @param hSpec     父view的高的限制
     * @param measuredD child测量完毕后的宽高
     */
    public final void measureChild(RecyclerView.Recycler recycler, int position, int wSpec, int hSpec, int[] measuredD) {
        View view = recycler.getViewForPosition(position);
        super.measureChildWithMargins(view, 0, 0);
        if (view != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The spec is the parent spec less padding and decoration insets, resolved against
            // lp.width. For example, EXACTLY 1080 with no padding or insets and a MATCH_PARENT
            // width gives EXACTLY 1080.
            int widthSpec = ViewGroup.getChildMeasureSpec(wSpec, getPaddingLeft() + getPaddingRight() + getLeftDecorationWidth(view) + getRightDecorationWidth(view), lp.width);
            int heightSpec = ViewGroup.getChildMeasureSpec(hSpec, getPaddingTop() + getPaddingBottom() + getTopDecorationHeight(view) + getBottomDecorationHeight(view), lp.height);

            view.measure(widthSpec, heightSpec);
            measuredD[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            measuredD[1] = getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;

            //将这个item回收
            recycler.recycleView(view);
        }
    }

    /**
     * Signed sum of the distances scrollHorizontallyBy has moved the children, positive for dx >
     * 0; onLayoutChildren replays and clears it.
     */
    public int scrollOffset = 0;
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int traveled = fill(dx, recycler, state); // 填充View并计算得到View的偏移量
        scrollOffset += traveled;
        // Returning 0 tells RecyclerView nothing was consumed, which stops a drag or fling at a
        // non-looping end.
        if (traveled == 0) {
            return 0;
        }
        offsetChildrenHorizontal(-traveled); // 移动所有的View
        recycleOffscreenViews(dx, recycler, state); // 回收屏幕外的View
        return traveled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    public final void recycleOffscreenViews(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Backwards, so a removal does not skip the child after it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            // A child is removed only once it lies a full item width beyond the edge it left. With
            // width 100, a right edge of -80 stays and one of -120 is recycled.
            if (dx > 0) {
                if (child.getRight() < -child.getWidth()) {
                    removeAndRecycleView(child, recycler);
                }
            } else {
                if (child.getLeft() > getWidth() + child.getWidth()) {
                    removeAndRecycleView(child, recycler);
                }
            }
        }
    }

    public final int fill(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (dx > 0) {
            // With spanCount 3, the last child is the row 2 item of the rightmost column, because
            // columns are appended top to bottom. The child before it is the half-shifted row 1
            // item.
            View leftView = getChildAt(getChildCount() - 1);
            View secondLeftView = getChildAt(getChildCount() - 2);
            if (leftView == null) {
                return 0;
            }

            lastPosition = getPosition(leftView);
            // 当View布局到右侧尽头时要靠右留出可纵向填充item的空余
            if (secondLeftView.getRight() < getWidth()) {
                // A column is added once the shifted item's right edge is inside the view, that
                // is, when the rightmost column is under half an item from the right edge. With
                // 100px items in a 1000px view, this happens once that column's right edge drops
                // below 1050.
                for (int i = 0; i < spanCount; i++) {
                    View child = null;
                    // 获取填充的item
                    if (lastPosition == getItemCount() - 1) {
                        lastPosition = 0;
                        if (looping) {
                            child = recycler.getViewForPosition(lastPosition);
                        } else {
                            dx = 0;             // 当右侧填充完毕后，不再滚动view
                            break;
                        }
                    } else {
                        lastPosition++;
                        child = recycler.getViewForPosition(lastPosition);
                    }

                    if (child == null) {
                        break;
                    }

                    // 添加item
                    addView(child);
                    measureChildWithMargins(child, 0, 0);
                    int width = getDecoratedMeasuredWidth(child);
                    int height = getDecoratedMeasuredHeight(child);

                    if (i == 1) {    // 偏离0.5个item宽度
                        layoutDecorated(child, leftView.getRight() - width / 2, i * height + 0, leftView.getRight() + width - width / 2, i * height + height);
                    }else {
                        layoutDecorated(child, leftView.getRight(), i * height + 0, leftView.getRight() + width, i * height + height);
                    }
                }
            }
        } else { // 向左滚动
            // Child 0 is the top item of the leftmost column, since this branch inserts at index 0
            // from the bottom row upward.
            View rightView = getChildAt(0);
            if (rightView == null) {
                return 0;
            }

            firstPosition = getPosition(rightView);
            // 当第一排的View滚动到尽头后右侧View位移要靠左留出可纵向填充item的空余position-1
            if (rightView.getLeft() >= 0) {
                for (int i = 0; i < spanCount; i++) {
                    View child = null;
                    // 获取填充的item
                    if (firstPosition == 0) {
                        // Position 0 wraps to the last adapter position. With 5 items, spanCount 3
                        // and looping on, the prepended column holds 2, 3, 4 from top to bottom.
                        firstPosition = getItemCount() - 1;
                        if (looping) {
                            child = recycler.getViewForPosition(firstPosition);
                        } else {
                            dx = 0;                 // 当左侧填充完毕后，不再滚动，将滚动位移置为0
                            break;
                        }
                    } else {
                        firstPosition -= 1;
                        child = recycler.getViewForPosition(firstPosition);
                    }

                    if (child == null) {
                        return 0;
                    }

                    // 添加item
                    addView(child, 0);
                    measureChildWithMargins(child, 0, 0);
                    int width = getDecoratedMeasuredWidth(child);
                    int height = getDecoratedMeasuredHeight(child);


                    // i counts rows from the bottom up here, so i == 1 lands in row spanCount - 2,
                    // which is row 1 for the default spanCount of 3.
                    if (i == 1) {    // 偏离0.5个item宽度
                        layoutDecorated(child, rightView.getLeft() - width - width / 2, (spanCount - 1 - i) * height + 0, rightView.getLeft() - width / 2, (spanCount - 1 - i) * height + height);
                    } else {
                        layoutDecorated(child, rightView.getLeft() - width, (spanCount - 1 - i) * height + 0
                                , rightView.getLeft(), (spanCount - 1 - i) * height + height);
                    }
                }
            }
        }

        // dx comes back unchanged unless a non-looping end set it to 0.
        return dx;
    }

    /**
     * 设置是否需要重新摆放child
     */
    public void setNeedLayout(boolean needLayout) {
        // Read at the next layout pass; true makes that pass scrap and rebuild the children and
        // replay scrollOffset.
        this.needLayout = needLayout;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
