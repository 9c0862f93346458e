/*
 * A tab cell whose onDraw paints only its title, drawn twice at the same point in the normal and
 * selected colours with complementary alpha so that selection decides which colour shows. Builder
 * creates it: build copies its settings into the item's fields, sets the badge text through the
 * inherited badge helper, loads an optional typeface from assets, then calls init, which sets the
 * layout weight and creates the Paint from the copied size and typeface, and last applies the
 * checked state. Later setters change the Paint, colours or selection; setTitle, setTypeFace and a
 * changed selection schedule a redraw.
 */
package com.elderen.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elderen.common.util.DisplayUtil;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.DensityUtils;
import com.jpeng.jptabbar.animate.Animatable;
import com.jpeng.jptabbar.badgeview.BadgeRelativeLayout;

/**
 * TabItem
 */

public class JDTabItem extends BadgeRelativeLayout {

    private Typeface typeface;
    private int textSize;
    private String title;
    private int normalColor;
    private int selectedColor;
    private int iconWidth;
    private int iconHeight;
    private int badgeOffset;
    private int iconPaddingBottom;
    private int iconPaddingTop;
    private int iconRes;
    private Drawable backgroundDrawable;
    private BadgeDismissListener dismissDelegate;

    /**
     * Opacity of the selected-colour pass, 255 when selected and 0 otherwise; the normal-colour
     * pass uses 255 minus it.
     */
    private int alpha;
    private boolean selected;

    private Animatable animater;

    private Paint paint;
    private Context context;

    /**
     * paint stays null until init runs, so onDraw with a title, setTextSize and setTypeFace need
     * an item made by Builder.build.
     */
    public JDTabItem(Context context) {
        super(context);
    }

    private void init(Context context) {
        this.context = context;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 3 sets this item's share of spare space in the parent LinearLayout; tabs with
        // equal weights get equal widths.
        lp.weight = 3;
        setLayoutParams(lp);
        initPaint();

        // Starts transparent; setSelectedWithAnimation swaps in backgroundDrawable only while
        // selected.
        setBackgroundResource(android.R.color.transparent);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is passed through DensityUtils.sp2px here. setTextSize later gives its value to the
        // paint directly.
        paint.setTextSize(DensityUtils.sp2px(context, textSize));
        paint.setTypeface(typeface);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // A null title leaves the item blank, as nothing else is drawn here.
        if (title != null) {
            drawTitle(canvas);
        }
    }

    private void drawTitle(Canvas canvas) {
        Rect titleBound = new Rect();
        paint.getTextBounds(title, 0, title.length(), titleBound);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Half the width is the x position because the Paint centres text on x.
        float centerX = (float) (getMeasuredWidth() / 2.0);
        float baselineY = computeBaseline(titleBound, fontMetrics);
        //draw normal
        paint.setColor(normalColor);
        // setAlpha comes after setColor because setColor replaces alpha with the colour's own;
        // with alpha 255 the normal pass is fully transparent and only the selected colour shows.
        paint.setAlpha(255 - alpha);
        canvas.drawText(title, centerX, baselineY, paint);
        //draw select
        paint.setColor(selectedColor);
        paint.setAlpha(alpha);
        canvas.drawText(title, centerX, baselineY, paint);
    }

    /**
     * 计算基线位置
     */
    private float computeBaseline(Rect bound, Paint.FontMetrics fontMetrics) {
        // The baseline is a fixed 18 dp above the bottom edge, converted to pixels; on a 50 dp
        // tall item it sits 32 dp from the top.
        return getMeasuredHeight() - DisplayUtil.dp2px(getContext(), 18.0F);
    }

    /**
     * 获取TabItem动画对象
     */
    Animatable getAnimater() {
        return animater;
    }

    /**
     * 设置动画
     */
    void setAnimater(Animatable animater) {
        this.animater = animater;
    }

    /**
     * 设置删除代理
     */
    void setDismissDelegate(BadgeDismissListener dismissDelegate) {
        this.dismissDelegate = dismissDelegate;
    }

    /**
     * 设置文字非选中状态颜色
     */
    void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * 设置文字选中状态颜色
     */
    void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * 设置文字大小
     */
    void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(this.textSize);
    }

    /**
     * 设置文字字体
     */
    void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        postInvalidate();
        this.typeface = typeface;
    }

    /**
     * 设置是否被选中
     */
    void setSelected(boolean selected, boolean withAnima) {
        setSelectedWithAnimation(selected, withAnima, true);
    }

    /**
     * 设置选中状态
     */
    void setSelectedWithAnimation(boolean selected, boolean withAnima, boolean manuSelection) {
        // The background is reapplied on every call, even when selection is unchanged; without a
        // backgroundDrawable a selected item stays transparent.
        if (selected && backgroundDrawable != null) {
            setBackgroundDrawable(backgroundDrawable);
        } else {
            setBackgroundResource(android.R.color.transparent);
        }
        // Alpha jumps straight to 255 or 0, and a redraw is scheduled only when the state actually
        // changes.
        if (this.selected != selected) {
            this.selected = selected;
            if (this.selected) {
                this.alpha = 255;
            } else {
                this.alpha = 0;
            }
            postInvalidate();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        postInvalidate();
    }

    public String getTitle() {
        return title;
    }


    public String getBadgeStr() {
        // Returns what the inherited badge helper holds, which build set from badgeText.
        return this.getBadgeViewHelper().getBadgeText();
    }

    public boolean isTabSelected() {
        return this.selected;
    }

    /**
     * 建造者模式构造对象
     */
    static class Builder {

        private Context context;
        private String title;
        private int normalColor;
        private int selectedColor;
        private int textSize;
        private boolean checked;

        private int iconRes;
        private int iconTint;
        private int badgeOffset;
        private String typefacePath;
        private String badgeText;
        private Animatable animater;
        private Drawable backgroundDrawable;
        private int iconWidth;
        private int iconHeight;
        private int iconPaddingTop;
        private int iconPaddingBottom;

        /**
         * Collects settings that build copies into the item; each setter returns this so calls can
         * be chained.
         */
        Builder(Context context) {
            this.context = context;
        }

        Builder animater(Animatable animater) {
            this.animater = animater;
            return this;
        }

        Builder badgeText(String title) {
            this.badgeText = title;
            return this;
        }

        Builder badgeColor(int badgeColor) {
            this.iconRes = badgeColor;
            return this;
        }

        Builder normalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        Builder iconTint(int iconTint) {
            this.iconTint = iconTint;
            return this;
        }

        Builder checked(boolean checked) {
            this.checked = checked;
            return this;
        }

        Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        Builder iconHeight(int iconHeight) {
            this.iconWidth = iconHeight;
            return this;
        }

        Builder iconWidth(int iconWidth) {
            this.iconHeight = iconWidth;
            return this;
        }

        Builder badgeOffset(int badgeOffset) {
            this.badgeOffset = badgeOffset;
            return this;
        }

        Builder iconPaddingBottom(int iconPaddingBottom) {
            this.iconPaddingBottom = iconPaddingBottom;
            return this;
        }

        Builder background(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each build makes a fresh JDTabItem, so one Builder can produce several items with the
         * same settings.
         */
        JDTabItem build() {

            JDTabItem item = new JDTabItem(context);

            item.textSize = this.textSize;
            item.title = this.title;
            item.normalColor = this.normalColor;
            item.selectedColor = this.selectedColor;
            item.iconWidth = this.iconWidth;
            item.badgeOffset = this.badgeOffset;
            item.iconPaddingBottom = this.iconPaddingBottom;
            item.iconRes = this.iconRes;
            item.iconPaddingTop = this.iconPaddingTop;
            item.iconHeight = this.iconHeight;
            item.backgroundDrawable = this.backgroundDrawable;
            item.animater = this.animater;
            item.getBadgeViewHelper().setBadgeText(badgeText);

            // With no typefacePath the typeface stays null, and initPaint then sets null on the
            // Paint, which leaves it on the default typeface.
            if (typefacePath != null) {
                item.typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
            }

            // init runs after the copies, so initPaint sees the textSize and typeface copied above,
            // and before the checked state, whose background it would reset.
            item.init(context);
            // A new item starts unselected, so checked true flips alpha to 255 and applies
            // backgroundDrawable, while checked false keeps alpha 0 and a transparent background.
            item.setSelected(checked, false);
            return item;
        }
    }
}
