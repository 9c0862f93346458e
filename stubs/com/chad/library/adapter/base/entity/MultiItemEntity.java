// Replacement for the unserved BaseRecyclerViewAdapterHelper library: only the members this app calls.
package com.chad.library.adapter.base.entity;

/** An item that tells the adapter which row type (and so which layout) it needs. */
public interface MultiItemEntity {
    int getItemType();
}
