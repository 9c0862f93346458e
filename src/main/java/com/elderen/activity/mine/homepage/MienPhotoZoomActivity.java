/*
 * Shows a single photo enlarged in a translucent window that fades in and out. The image URL comes
 * from the "imgUrl" extra, and the view is sized to the screen width at a 110:83 ratio. The close
 * button or back finishes with a center fade animation.
 */
package com.elderen.activity.mine.homepage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.databinding.ActivityMienPhotoZoomBinding;

public class MienPhotoZoomActivity extends BaseActivity {

    private ActivityMienPhotoZoomBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place when the window is created.
        setTheme(R.style.NoTitleTranslucentTheme);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mien_photo_zoom);
        getWindow().setEnterTransition(new Fade().setDuration(500));
        getWindow().setExitTransition(new Fade().setDuration(500));
        adjustImageSize();

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String imgUrl = getIntent().getStringExtra("imgUrl");
        // With no URL the view keeps its computed size but nothing is loaded into it.
        if (!StringUtils.isEmpty(imgUrl)) {
            ImageLoadUtils.loadNoAnimation(this, imgUrl, binding.mivImage, R.mipmap.video_default_icon);
        }
    }

    // 调整图片大小（110：83）
    private void adjustImageSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayWidth = displaymetrics.widthPixels;
        // Width is the screen width minus 32 dp of margin. On a 1080 px wide screen at density 3
        // this is 1080 - 96 = 984 px, and the height is 984 * 83 / 110 = 742 px after integer
        // division.
        int imageWidth = (int) (displayWidth - displaymetrics.density * 32.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth,
                imageWidth * 83 / 110);
        binding.mivImage.setLayoutParams(params);
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish makes every exit path, including the close button, use the same fade
        // animation pair.
        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
    }
}
