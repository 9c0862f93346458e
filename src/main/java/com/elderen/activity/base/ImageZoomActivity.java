/*
 * Full-screen image viewer. It loads the image from the "imgUrl" intent extra when that extra is
 * non-empty, and otherwise shows a bitmap that was placed beforehand in the static pendingBitmap.
 */
package com.elderen.activity.base;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.elderen.R;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.databinding.ImageZoomBinding;

public class ImageZoomActivity extends BaseActivity {

    /**
     * Handoff slot that a caller fills before starting this screen; onDestroy sets it back to null
     * so the bitmap is not kept after the viewer closes.
     */
    public static Bitmap pendingBitmap;

    private ImageZoomBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_zoom);
        String imgUrl = this.getIntent().getStringExtra("imgUrl");
        // 显示图片，有地址时优先加载地址的图片。
        if (!StringUtils.isEmpty(imgUrl)) {
            ImageLoadUtils.loadNoAnimation(this, imgUrl, binding.imageView);
        } else {
            if (pendingBitmap != null) {
                binding.imageView.setImageBitmap(pendingBitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pendingBitmap = null;
    }
}
