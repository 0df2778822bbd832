package com.fenviRia.components;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The card pager's layout manager: scrolling can be switched off while the keyboard is up.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
