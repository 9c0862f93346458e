/*
 * Toggles between a screen's content and a status view for three states, filling the status view's
 * image, text and reload button to match.
 */
package com.elderen.common.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderen.R;

/**
 * 页面加载状态：0 正常显示内容，1 空数据，2 加载失败（可点击重新加载）
 */
public class LoadStateUtil {

    /**
     * stateView is the root of the included default view (layout_default_view). The reload button
     * is returned so the caller can set its retry listener.
     */
    public static View setLoadState(View stateView, int state, View contentView) {
        ImageView resultImage = stateView.findViewById(R.id.iv_result_img);
        TextView resultText = stateView.findViewById(R.id.tv_result_text);
        View reloadButton = stateView.findViewById(R.id.btn_reload);
        // Any other state changes nothing beyond the lookups, and the button is still returned.
        switch (state) {
            // State 0 leaves the image, text and button as the last state set them, hidden along
            // with the status view.
            case 0:
                stateView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                break;
            case 1:
                stateView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                resultImage.setImageResource(R.mipmap.default_no_data);
                resultText.setText("空空如也~~");
                // Empty data offers no retry, so the button is hidden; state 2 shows it again.
                reloadButton.setVisibility(View.GONE);
                break;
            case 2:
                stateView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                resultImage.setImageResource(R.mipmap.default_failed);
                resultText.setText("...加载失败...");
                reloadButton.setVisibility(View.VISIBLE);
                break;
        }
        return reloadButton;
    }
}
