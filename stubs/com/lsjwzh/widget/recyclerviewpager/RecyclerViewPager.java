/*
 * Stand-in for com.lsjwzh's RecyclerViewPager, which the registry does not serve: a RecyclerView
 * that pages one item at a time, its snapping handed to androidx's PagerSnapHelper, with only
 * what this app calls. See README.md.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {

    private SnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> onPageChangedListeners = new ArrayList<>();
    private int lastPosition = 0;

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * true lets a fling move one page at most (PagerSnapHelper); false lets it pass several pages
     * and stop at the one nearest the centre (LinearSnapHelper).
     */
    public void setSinglePageFling(boolean singlePageFling) {
        snapHelper.attachToRecyclerView(null);
        snapHelper = singlePageFling ? new PagerSnapHelper() : new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListeners.add(listener);
    }

    /**
     * The adapter position of the page in view; before any page is laid out, the last one
     * reported (0 at first).
     */
    public int getCurrentPosition() {
        View page = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        int position = page == null ? NO_POSITION : getChildAdapterPosition(page);
        return position == NO_POSITION ? lastPosition : position;
    }

    /**
     * A swipe or a smooth scroll ends when the pager comes to rest: the listeners are told if the
     * page in view has changed.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE)
            return;
        int oldPosition = lastPosition;
        int newPosition = getCurrentPosition();
        if (newPosition == oldPosition)
            return;
        lastPosition = newPosition;
        for (OnPageChangedListener listener : onPageChangedListeners)
            listener.OnPageChanged(oldPosition, newPosition);
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
