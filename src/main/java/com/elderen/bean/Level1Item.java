/*
 * Holds one answer's author name, like count and text, read through getters only; nothing in the
 * class sets the fields.
 */
package com.elderen.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An answer row under a question (Level0Item) in the Q&A list.
 */
public class Level1Item implements MultiItemEntity {

    private String name;
    private int likeCount;
    private String content;

    public String getName() {
        return name;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getContent() {
        return content;
    }

    /**
     * The multi-item adapter reads this fixed 1 to pick the answer row's view type, so every
     * instance reports the same type.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
