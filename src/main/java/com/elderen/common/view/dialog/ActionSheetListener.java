package com.elderen.common.view.dialog;

/**
 * ActionSheetDialog 选项点击回调
 */
public interface ActionSheetListener {

    /**
     * @param dialog   the ActionSheetDialog
     * @param position 0 为 others 的第一项, -1 为取消
     */
    void onItemClick(Object dialog, int position);
}
