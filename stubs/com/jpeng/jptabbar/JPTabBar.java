// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom tab bar: generate() builds one tab (icon over title) per title; a tap on a tab shows its
 * page of the container ViewPager, and paging the ViewPager selects its tab.
 */
public class JPTabBar extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFFA0A0A0;

    private int[] titles = new int[0];
    private int[] normalIcons = new int[0];
    private int[] selectedIcons = new int[0];
    private int selectedColor = Color.BLACK;
    private ImageView[] icons = new ImageView[0];
    private TextView[] texts = new TextView[0];
    private int selectedIndex;
    private ViewPager viewPager;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public JPTabBar setTitles(int... strRes) {
        titles = strRes;
        return this;
    }

    public JPTabBar setNormalIcons(int... iconRes) {
        normalIcons = iconRes;
        return this;
    }

    public JPTabBar setSelectedIcons(int... iconRes) {
        selectedIcons = iconRes;
        return this;
    }

    /** Builds the tabs from the titles and icons set before. */
    public void generate() {
        removeAllViews();
        icons = new ImageView[titles.length];
        texts = new TextView[titles.length];
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            icons[i] = new ImageView(getContext());
            tab.addView(icons[i], new LayoutParams((int) (24 * density), (int) (24 * density)));
            texts[i] = new TextView(getContext());
            texts[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts[i].setText(titles[i]);
            tab.addView(texts[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index, false);
                    }
                    setSelectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setSelectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        setSelectTab(selectedIndex);
    }

    /** Links the tabs to the pager. */
    public void setContainer(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
            }
        });
        setSelectTab(pager.getCurrentItem());
    }

    private void setSelectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < texts.length; i++) {
            boolean selected = i == index;
            texts[i].setTextColor(selected ? selectedColor : NORMAL_COLOR);
            int[] iconRes = selected ? selectedIcons : normalIcons;
            if (i < iconRes.length) {
                icons[i].setImageResource(iconRes[i]);
            }
        }
    }
}
