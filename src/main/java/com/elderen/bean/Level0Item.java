/*
 * A question row for an expandable, multi-type BaseRecyclerViewAdapterHelper list, holding a name,
 * avatar, hot count and content. The expandable parent class holds the answer rows and their
 * expanded state.
 */
package com.elderen.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A question row in the Q&A list; its answers (Level1Item) are the sub-items it expands to.
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {

    private String name;
    private String avatar;
    private int hotCount;
    private String content;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getHotCount() {
        return hotCount;
    }

    public String getContent() {
        return content;
    }

    /**
     * Always returns type 0, which the adapter uses to pick this row's layout; any other row kind
     * needs a different value to get a different layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
