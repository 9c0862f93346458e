/*
 * Displays the user's WeChat QR code in a translucent window that fades in and out. The image path
 * is read from the "weixinTwoDimensionCode" preference rather than from the starting Intent, then
 * turned into a full URL by ConnetUtil.getFileUrlPath and loaded with a placeholder. With no
 * stored path, nothing is loaded. The close button finishes with the same center fade animation
 * used by the photo zoom screen.
 */
package com.elderen.activity.mine.homepage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.databinding.QrCodeShowBinding;

public class QRCodeShowActivity extends BaseActivity {

    private QrCodeShowBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the translucent, titleless theme applies when the window is
        // built.
        setTheme(R.style.NoTitleTranslucentTheme);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qr_code_show);

        getWindow().setEnterTransition(new Fade().setDuration(500));
        getWindow().setExitTransition(new Fade().setDuration(500));

        loadQrCode();
    }

    private void loadQrCode() {
        String qrCode = PrefsUtil.getString("weixinTwoDimensionCode");
        if (!StringUtils.isEmpty(qrCode)) {
            ImageLoadUtils.load(this, ConnetUtil.getFileUrlPath(qrCode), binding.wechatCode, R.mipmap.video_default_icon);
        }
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
    }
}
