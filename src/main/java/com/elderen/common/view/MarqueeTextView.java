/*
 * Turns a list of notice items into one single-line TextView each inside a ViewFlipper and cycles
 * them with a vertical slide. setMarqueeData rebuilds everything, so it can be called again with
 * new data. One click listener on the whole flipper maps a tap to an item index through the
 * displayed child.
 */
package com.elderen.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elderen.bean.AppCarousListBean;

import java.util.List;

/**
 * 公告滚动: shows each item's messageContent in turn, scrolling up at the given interval; a click
 * reports the position of the item showing.
 */
public class MarqueeTextView extends ViewFlipper {

    public interface OnMarqueeItemClickListener {
        void onMarqueeItemClick(View v, int position);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child order follows data order, so getDisplayedChild is the index into data. With empty data
     * there are no children and a tap reports nothing; with one item the text stays still.
     */
    public void setMarqueeData(List<AppCarousListBean.DataBean> data, int intervalMillis, final OnMarqueeItemClickListener listener) {
        // Stopping and clearing first lets a later call replace the old items instead of adding to
        // them.
        stopFlipping();
        removeAllViews();
        for (AppCarousListBean.DataBean item : data) {
            TextView textView = new TextView(getContext());
            textView.setText(item.getMessageContent());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // New text comes in from one view height below and the old one leaves one height upward,
        // each over 500 ms (see slide).
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && getChildCount() > 0) {
                    listener.onMarqueeItemClick(v, getDisplayedChild());
                }
            }
        });
        setFlipInterval(intervalMillis);
        // Flipping only starts with two or more items, so a single notice stays in place.
        if (data.size() > 1) {
            startFlipping();
        }
    }

    /**
     * Y values are fractions of the view's own height: 1 is one height below its place, -1 one
     * height above; X does not move.
     */
    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
