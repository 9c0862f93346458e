/*
 * A NestedScrollView that stretches a header view when the user drags down at the top of its
 * content and springs it back on release. onTouchEvent turns the drag into a width gain and passes
 * it to setZoom, which resizes the header against the unstretched size saved in zoomWidth and
 * zoomHeight. ACTION_UP starts animateReset, which feeds setZoom a gain shrinking to 0. Scroll
 * offsets are forwarded to an optional listener.
 */
package com.elderen.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class HeadZoomScrollView extends NestedScrollView {

    private View zoomView; //需要缩放的View
    private float downY = 0; //按下时的Y坐标
    /**
     * Converts finger travel into width gain; at 0.4 a 100 px drag widens the header by 40 px.
     */
    private float scaleRatio; //拉伸倍数
    private float replyRatio; //回弹速率
    private float scaleTimes; //最大可以缩放到多少倍
    private int zoomWidth = 0; //可以缩放的View初始Width
    private int zoomHeight = 0; //可以缩放的View初始Height

    /**
     * Cleared only on ACTION_UP; while set, every move measures its distance from the same downY.
     */
    private boolean zooming = false; //是否已经处于缩放状态中

    private OnScrollListener scrollListener; //滚动监听

    public interface OnScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public HeadZoomScrollView(Context context) { // 构造方法
        super(context);
        scaleRatio = 0.4f;
        scaleTimes = 2;
        replyRatio = 0.5f;
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) { // 构造方法
        super(context, attrs);
        scaleRatio = 0.4f;
        scaleTimes = 2;
        replyRatio = 0.5f;
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleRatio = 0.4f;
        scaleTimes = 2;
        replyRatio = 0.5f;
    }

    /**
     * 设置ZoomView
     */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * 设置拉伸倍数
     */
    public void setScaleRatio(float ratio) {
        scaleRatio = ratio;
    }

    public void setScaleTimes(int times) {
        scaleTimes = times;
    }

    public void setReplyRatio(float ratio) {
        replyRatio = ratio;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The default header is the first child of the content ViewGroup, chosen only if
        // setZoomView was not called before inflation finished.
        if (getChildAt(0) != null && getChildAt(0) instanceof ViewGroup && zoomView == null) {
            final ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 0) {
                zoomView = content.getChildAt(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Measured sizes stay 0 until layout, so they are read on touch and re-read until both are
        // positive; until then touches scroll normally.
        if (zoomView != null && (zoomWidth <= 0 || zoomHeight <= 0)) {
            // 第一次,将原始宽高赋值
            zoomWidth = zoomView.getMeasuredWidth();
            zoomHeight = zoomView.getMeasuredHeight();
        }

        if (zoomView == null || zoomWidth <= 0 || zoomHeight <= 0) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                zooming = false; // 纠正是否已经开始缩放状态
                animateReset(); // 回弹
                break;

            case MotionEvent.ACTION_MOVE:

                if (!zooming) {
                    // The first move seen at the top sets downY, gives a distance of 0 and so
                    // already starts the pull; moves made away from the top scroll normally.
                    if (getScrollY() == 0) {
                        downY = ev.getY();
                    } else {
                        break;
                    }
                }

                // 计算拉伸倍数
                // (ev.getY() - downY) 是滑动距离
                int distance = (int) ((ev.getY() - downY) * scaleRatio);

                // 只可以下拉
                if (distance < 0) {
                    // Moving above downY hands the event to normal scrolling but leaves zooming
                    // set, so coming back down resumes the stretch from the same downY.
                    break;
                }

                // 设置是否已经开始下拉状态
                zooming = true;

                // 设置缩放
                setZoom(distance);

                return true;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 设置缩放 distance 要设置的宽度增量.
     */
    private void setZoom(float distance) {

        // Height follows the width ratio; a 400 px wide header with distance 40 gets scale 1.1,
        // width 440 and height 1.1 times the original.
        float scale = (float) ((zoomWidth + distance) / (zoomWidth * 1.0));

        // A step past scaleTimes is dropped, leaving the header at its last size rather than at
        // the limit.
        if (scale > scaleTimes) {
            return;
        }

        // 获取到ZoomView的布局属性
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();

        // 设置拉伸后的宽度
        lp.width = (int) (zoomWidth + distance);
        // 设置拉伸后的高度
        lp.height = (int) (zoomHeight * (scale));

        //解决ZoomView的放大中心问题
        ((ViewGroup.MarginLayoutParams) lp).setMargins(-(lp.width - zoomWidth) / 2, 0, 0, 0);

        // The negative left margin of half the gain, -20 px for 40 px, keeps the wider header
        // centred; the layout params must be MarginLayoutParams for the cast.
        zoomView.setLayoutParams(lp);
    }

    // 执行1个回弹动画
    // 弹出动画时间是 distance * replyRatio
    private void animateReset() {
        // The remaining gain is read from the current measured width; 440 against 400 gives 40 px,
        // animated back to 0 over 20 ms at ratio 0.5.
        float distance = zoomView.getMeasuredWidth() - zoomWidth;

        // 设置一个动画,返回值类型是float
        ValueAnimator animator = ObjectAnimator.ofFloat(distance, 0).setDuration((long) (distance * replyRatio));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((float) animation.getAnimatedValue());
            }
        });

        animator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }
}
