/*
 * Shows a swipeable poster picked from a list, optionally framed with the user's avatar, WeChat QR
 * code, name and sign, and lets the user edit the sign, save the poster as an image or share it.
 * The image URLs and start index come from the starting Intent; one ImageView per URL is built up
 * front and served by a plain PagerAdapter. Clicks reach PosterClickHandler through the binding.
 * Whether myInfoLayout is visible decides if save and share capture the whole framed poster or
 * only the image pager.
 */
package com.elderen.activity.home.poster;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.databinding.PosterDetailBinding;
import com.elderen.activity.base.BaseActivity;
import com.elderen.common.util.ShareUtil;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ShareUtils;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.connection.ConnetUtil;

import java.util.ArrayList;

/**
 * @description 海报详情页
 */

public class PosterDetailActivity extends BaseActivity {

    private PosterDetailBinding binding;

    private int startPosition;
    private ArrayList<String> imageUrls;
    private ArrayList<ImageView> imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent theme has to be applied before super.onCreate so the window is created
        // with it.
        setTheme(R.style.NoTitleTranslucentTheme);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_poster_detail);

        // Enter and exit both fade over 600 ms.
        getWindow().setEnterTransition(new Fade().setDuration(600));
        getWindow().setExitTransition(new Fade().setDuration(600));

        imageUrls = getIntent().getStringArrayListExtra("imgUrlList");
        // Defaults to the first image when no position is passed.
        startPosition = getIntent().getIntExtra("position", 0);

        setupPosterSize();
        bindUserInfo();
        initViewPager();
    }

    private void bindUserInfo() {

        /*用户头像*/
        ImageLoadUtils.load(this,
                ConnetUtil.getFileUrlPath(PrefsUtil.getStringOrEmpty("avatar")),
                binding.headImage,
                R.mipmap.head_circle_image,
                R.mipmap.head_circle_image);
        /*用户二维码*/
        String wechatQrUrl = PrefsUtil.getStringOrEmpty("weixinTwoDimensionCode");
        if (!StringUtils.isEmpty(wechatQrUrl)) {
            // The QR image is only requested when a code is stored; otherwise the view keeps
            // whatever the layout gives it.
            ImageLoadUtils.load(this, ConnetUtil.getFileUrlPath(wechatQrUrl), binding.wechatCode, R.mipmap.video_default_icon);
        }
        /*用户姓名*/
        binding.nameText.setText(PrefsUtil.getStringOrEmpty("realName"));
        /*绑定点击事件*/
        binding.setHandler(new PosterClickHandler());
    }

    private void setupPosterSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width is the screen width less 72 dp, and height is width divided by 3, truncated, then
        // times 4. For a 1080 px screen at density 3: 1080 - 216 = 864, and 864 / 3 * 4 = 1152.
        int width = (int) (dm.widthPixels - 72 * dm.density);
        int height = width / 3 * 4;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        binding.viewPager.setLayoutParams(params);
    }

    private void initViewPager() {

        // Without an image list, no adapter is set and the pager stays empty.
        if (imageUrls != null) {
            imageViews = new ArrayList<>();
            ImageView imageView;
            for (int i = 0; i < imageUrls.size(); i++) {

                imageView = new ImageView(this);
                // The grey background shows until the image has loaded.
                imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_D4D4D4));
                ImageLoadUtils.load(this, imageUrls.get(i), imageView);

                imageViews.add(imageView);
            }

            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return imageViews.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // Pages are identified by the ImageView itself, which instantiateItem returns
                    // as the key.
                    return view == object;
                }

                // Removes the prebuilt view so it can be added again when the pager comes back to
                // that position.
                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView(imageViews.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(imageViews.get(position));
                    return imageViews.get(position);
                }
            };

            binding.viewPager.setAdapter(pagerAdapter);
            binding.viewPager.setCurrentItem(startPosition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Result code 100 is only set by EditPosterActivity's save button; any other
                // result leaves the texts and skips reading data.
                if (resultCode == 100) {
                    String name = data.getStringExtra("poster_name");
                    String sign = data.getStringExtra("poster_sign");
                    binding.nameText.setText(name);
                    binding.signText.setText(sign);
                }
                break;
        }
    }

    /**
     * 保存到相册
     */
    private void saveToGallery() {
        // With the info frame visible, the whole poster layout is captured; with it hidden, only
        // the image pager is captured.
        ViewGroup viewGroup = binding.myInfoLayout.getVisibility() == View.VISIBLE ? binding.posterLayout : binding.viewPager;
        Bitmap bitmap = ShareUtil.captureView(viewGroup);
        // The millisecond timestamp gives each save its own file name.
        String fileName = "poster" + System.currentTimeMillis();
        boolean saveSuccess = ShareUtil.saveBitmap(this, bitmap, fileName);
        if (saveSuccess) {
            ToastUtils.showToast(this, "图片保存成功");
        } else {
            ToastUtils.showToast(this, "图片保存失败");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the fade animations apply to this close.
        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
    }

    public class PosterClickHandler {

        public void handleClick(View view) {

            switch (view.getId()) {
                case R.id.img_close:
                    finish();
                    break;
                case R.id.text_edit:
                    Intent intent = new Intent(PosterDetailActivity.this, EditPosterActivity.class);
                    // Request code 100 is what onActivityResult matches to apply the edited name
                    // and sign.
                    startActivityForResult(intent, 100);
                    break;
                case R.id.text_download:
                    saveToGallery();
                    break;
                case R.id.text_share:
                    ViewGroup vg = binding.myInfoLayout.getVisibility() == View.VISIBLE ? binding.posterLayout : binding.viewPager;
                    Bitmap bitmap = ShareUtil.captureView(vg);
                    ShareUtils.shareBitmap(PosterDetailActivity.this, bitmap);
                    break;
                case R.id.text_show:
                    // Toggles the info frame and binding.view in opposite directions and flips the
                    // label, which also changes what save and share capture.
                    if (binding.myInfoLayout.getVisibility() == View.VISIBLE) {
                        binding.myInfoLayout.setVisibility(View.GONE);
                        binding.view.setVisibility(View.VISIBLE);
                        binding.textShow.setText("显示");
                    } else {
                        binding.myInfoLayout.setVisibility(View.VISIBLE);
                        binding.view.setVisibility(View.GONE);
                        binding.textShow.setText("隐藏");
                    }
                    break;
            }
        }
    }
}
