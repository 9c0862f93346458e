/*
 * Shows one JDTabItem per title in a horizontal row and keeps the selected tab and an optional
 * ViewPager in step in both directions. Titles are set first, then init builds the items.
 * setContainer may come before or after init: init selects the pager's current page, and
 * setContainer selects it again once items exist. setSelectTab is the only place that changes the
 * selection.
 */
package com.elderen.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标签栏: one JDTabItem per title; a tap on a tab shows its page of the container ViewPager, and
 * paging the ViewPager selects its tab.
 */
public class JDTabBar extends LinearLayout {

    private static final int TEXT_SIZE = 14; //sp
    private static final int NORMAL_COLOR = 0xFF666666;

    /**
     * Both arrays stay empty until titles are set and init runs, so setSelectTab and
     * setSelectedColor do nothing before then.
     */
    private String[] titles = new String[0];
    private JDTabItem[] items = new JDTabItem[0];
    private int selectedColor = Color.BLACK;
    private ViewPager viewPager;
    private int selectedIndex;

    public JDTabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public JDTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public JDTabBar setTabTitles(int[] stringResIds) {
        titles = new String[stringResIds.length];
        for (int i = 0; i < stringResIds.length; i++) {
            titles[i] = getContext().getString(stringResIds[i]);
        }
        return this;
    }

    public JDTabBar setTabTitles(String[] titles) {
        // The array is kept as passed, not copied.
        this.titles = titles;
        return this;
    }

    /**
     * 按标题创建标签
     */
    public void init() {
        removeAllViews();
        items = new JDTabItem[titles.length];
        for (int i = 0; i < titles.length; i++) {
            JDTabItem item = new JDTabItem.Builder(getContext())
                    .title(titles[i])
                    .normalColor(NORMAL_COLOR)
                    .textSize(TEXT_SIZE)
                    .build();
            item.setSelectedColor(selectedColor);
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                    // Selects the tab directly, so it changes even without a pager; if the page
                    // listener has already selected it, this call returns early.
                    setSelectTab(index);
                }
            });
            items[i] = item;
            addView(item);
        }
        // Reset so the selection below is applied to the new items, even when the index matches
        // the old one.
        selectedIndex = -1;
        setSelectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        // Updates the items already built; init passes selectedColor to items built later.
        for (JDTabItem item : items) {
            item.setSelectedColor(color);
            item.postInvalidate();
        }
    }

    public void setContainer(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
            }
        });
        // Selects the pager's current page straight away; before init this is ignored, because
        // items is empty.
        setSelectTab(viewPager.getCurrentItem());
    }

    private void setSelectTab(int index) {
        // A repeated index returns early, so a tap and the page callback for the same index update
        // the items only once; out-of-range indexes, such as a page beyond the titles, are
        // ignored.
        if (index == selectedIndex || index < 0 || index >= items.length) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == index, false);
        }
    }
}
