/*
 * Shows a share board at the bottom of the screen listing WEIXIN, WEIXIN_CIRCLE, QQ and QZONE, and
 * shares a bitmap or a web link to whichever platform the user taps. Each public method builds a
 * ShareBoardConfig with the same five settings and opens the board through a ShareAction that
 * carries no media. The board's click callback then builds the content and calls share() on a new
 * ShareAction for the chosen platform. Only shareBitmap attaches shareListener, so only that path
 * reports its outcome as a toast. shareWebPageWithImageUrl downloads the thumbnail with Picasso
 * before it reaches the Bitmap overload of shareWebPage.
 */
package com.elderen.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * Attached only in shareBitmap, to both the board and the per-platform action. Success, error
     * and cancel each show a toast through ToastUtils, and the error toast appends the throwable's
     * message; onStart does nothing.
     */
    public static UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast("失败了" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast("取消了");
        }
    };

    /**
     * The bitmap is wrapped once, before the board opens, so every tap shares the same UMImage,
     * encoded as PNG.
     */
    public static void shareBitmap(final Activity activity, Bitmap bitmap) {
        final UMImage umImage = new UMImage(activity, bitmap);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        //配置分享弹窗
        ShareBoardConfig config = new ShareBoardConfig();
        // The board sits at the bottom with circular item backgrounds and has no cancel button,
        // title or indicator; both shareWebPage overloads repeat these same settings.
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);

        // This outer action only draws the board and holds no media; the share itself starts in
        // onclick.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // share_media is the platform that was tapped, so the image goes only to
                        // that platform, and the same listener reports the result.
                        new ShareAction(activity).withMedia(umImage)
                                .setPlatform(share_media)//传入平台
                                .setCallback(shareListener)
                                .share();
                    }
                })
                .setCallback(shareListener)
                .open(config);//开启分享板
    }

    /**
     * thumb is a drawable resource id, which UMImage wraps. A fresh UMWeb is built on every tap
     * inside onclick. Neither action here sets a callback, so this share shows no toast.
     */
    public static void shareWebPage(final Activity activity, final String url, final String title, final String description, final int thumb) {
        //配置分享弹窗
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);

        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);//标题
                        web.setDescription(description);//描述
                        web.setThumb(new UMImage(activity, thumb));  //本地缩略图
                        new ShareAction(activity).withMedia(web)
                                .setPlatform(share_media)//传入平台
                                .share();
                    }
                })
                .open(config);//开启分享板
    }

    /**
     * Works like the resource-id overload, but the thumbnail is a Bitmap.
     */
    public static void shareWebPage(final Activity activity, final String url, final String title, final String description, final Bitmap thumb) {
        //配置分享弹窗
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);

        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {


                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);//标题
                        // StringUtils.isEmpty trims, so a null or whitespace-only description
                        // becomes three spaces, not an empty field.
                        if (StringUtils.isEmpty(description)) {
                            web.setDescription("   ");
                        } else {
                            web.setDescription(description);//描述
                        }
                        web.setThumb(new UMImage(activity, thumb));  //缩略图
                        new ShareAction(activity).withMedia(web)
                                .setPlatform(share_media)//传入平台
                                .share();
                    }
                })
                .open(config);//开启分享板
    }

    public static void shareWebPageWithImageUrl(final Activity activity, final String url, final String title, final String description, String imageUrl) {
        // The board opens only from the onBitmapLoaded callback, which hands the bitmap to the
        // Bitmap overload of shareWebPage. The other two callbacks are empty, so if that first
        // callback never runs, no board appears.
        Picasso.with(activity)
                .load(imageUrl)
                .into(new Target() {
                    // Receives the downloaded image. url, title and description come unchanged
                    // from the outer call.
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        shareWebPage(activity, url, title, description, bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }
}
