/*
 * Stand-in for the pull-to-refresh library's layout (not served): pulling down while its child is
 * at the top calls onRefresh, pulling up while it is at the end calls onRefreshLoadMore; each runs
 * once until finishRefresh / finishRefreshLoadMore.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {

    private static final int PULL = 40;
    private MaterialRefreshListener listener;
    private float downY;
    private boolean refreshing;
    private boolean loadingMore;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            int pull = pull(event);
            if (pull > 0 && !refreshing) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (pull < 0 && !loadingMore) {
                loadingMore = true;
                listener.onRefreshLoadMore(this);
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, else 0. */
    private int pull(MotionEvent event) {
        float dy = event.getY() - downY;
        if (dy > PULL && !getChildAt(0).canScrollVertically(-1)) {
            return 1;
        }
        return dy < -PULL && !getChildAt(0).canScrollVertically(1) ? -1 : 0;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
    }
}
