// Stand-in for the Umeng share service (not rebuilt): only the members this app calls.
package com.umeng.socialize.shareboard;

/** How the share board looks: where it sits, item background, and whether title and cancel show. */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    public int position = SHAREBOARD_POSITION_BOTTOM;
    public int menuItemBackgroundShape = BG_SHAPE_CIRCULAR;
    public boolean cancelButtonVisible = true;
    public boolean titleVisible = true;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        titleVisible = visible;
        return this;
    }

    /** The page indicator of a multi-page board; the stand-in's board is one scrolling row, without one. */
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }
}
