/*
 * Runs the countdown on the view itself: countTo stores the end time and calls run, which shows
 * the remaining seconds and reposts itself. When time runs out, stop restores the default text and
 * re-enables the view. start records the end in END_TIMES under getId() so that restoreState can
 * find it again.
 */
package com.elderen.common.view;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;

/**
 * 短信验证码倒计时：start() 后显示剩余秒数加后缀并不可点击，结束后恢复默认文字。
 * The end time of a running countdown is kept per view id for the process, so a screen that is
 * recreated (restoreState with its saved state) resumes it; a freshly opened screen starts idle.
 */
public class TimeTextView extends AppCompatTextView implements Runnable {

    private static final int COUNT_SECONDS = 60; //倒计时秒数
    /**
     * Static, so it outlives the view. It is keyed by view id, so two TimeTextViews sharing an id
     * share one end time.
     */
    private static final SparseArray<Long> END_TIMES = new SparseArray<>();

    private String suffix = "s";
    private String defaultText;
    private long endTime; //倒计时结束时刻, 0 表示未在倒计时

    public TimeTextView(Context context) {
        this(context, null);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultText = TextUtils.isEmpty(getText()) ? "获取验证码" : getText().toString();
    }

    public TimeTextView setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public TimeTextView setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        if (endTime == 0) {
            setText(defaultText);
        }
        return this;
    }

    /**
     * 恢复倒计时：savedInstanceState 不为空（界面重建）且上次的倒计时未结束时继续倒计时
     */
    public void restoreState(Bundle savedInstanceState) {
        // A null state means a freshly opened screen, so any stored end time is dropped and the
        // view goes idle.
        Long end = savedInstanceState == null ? null : END_TIMES.get(getId());
        if (end != null && end > SystemClock.elapsedRealtime()) {
            countTo(end);
        } else {
            // An end time already in the past is dropped too, so the map holds only running
            // countdowns.
            END_TIMES.remove(getId());
            stop();
        }
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // elapsedRealtime does not change when the wall clock is changed, so the countdown keeps
        // its length.
        long end = SystemClock.elapsedRealtime() + COUNT_SECONDS * 1000L;
        END_TIMES.put(getId(), end);
        countTo(end);
    }

    /**
     * 停止计时（界面销毁时调用）；未结束的倒计时可由重建的界面 restoreState 继续
     */
    public void release() {
        // Only the pending callback is removed; END_TIMES and endTime stay, which is what lets
        // restoreState resume.
        removeCallbacks(this);
    }

    private void countTo(long end) {
        endTime = end;
        // Disabling blocks taps that would start another countdown while this one runs; stop
        // enables the view again.
        setEnabled(false);
        // Removing any pending run first keeps only one callback chain alive when countTo is
        // called again.
        removeCallbacks(this);
        run();
    }

    private void stop() {
        removeCallbacks(this);
        endTime = 0;
        setEnabled(true);
        setText(defaultText);
    }

    @Override
    public void run() {
        long left = endTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            END_TIMES.remove(getId());
            stop();
            return;
        }
        // Seconds round up, so 59500 ms left shows 60s. The delay lands on the next whole-second
        // boundary: (59500 - 1) % 1000 + 1 = 500 ms, then 1000 ms steps; with 1 ms left the delay
        // is 1 ms.
        setText((left + 999) / 1000 + suffix);
        postDelayed(this, (left - 1) % 1000 + 1);
    }
}
