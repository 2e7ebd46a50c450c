/*
 * TextView that cycles through lines of text by reposting one Runnable on its own Handler.
 */
package com.valvivio.custom.View.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 公告栏：每隔3秒显示下一条
 */
public class FlipTextView extends TextView {

    /**
     * Created with the looper of the constructing thread, which is the main thread for views
     * inflated from layouts.
     */
    private final Handler mHandler = new Handler();
    private List<String> mLines;
    private int mIndex;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            setText(mLines.get(mIndex++ % mLines.size()));
            mHandler.postDelayed(this, 3000);
        }
    };

    public FlipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param container 没有公告时隐藏的公告栏
     */
    public void setData(List<String> lines, OnClickListener listener, View container) {
        // Stops any running cycle first, so two loops never post at once; null or empty data hides
        // the container and starts nothing.
        mHandler.removeCallbacks(mFlip);
        mLines = lines;
        mIndex = 0;
        setOnClickListener(listener);
        if (lines == null || lines.isEmpty()) {
            container.setVisibility(GONE);
        } else {
            mFlip.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle so it does not keep running for a detached view.
        mHandler.removeCallbacks(mFlip);
        super.onDetachedFromWindow();
    }
}
