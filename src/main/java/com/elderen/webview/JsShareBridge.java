/*
 * Bridges page JavaScript to the share library. shareUrl parses a JSON payload, builds a share
 * board through setupShare, and then opens it on the UI thread. The shareAction field carries
 * state between these two steps, so setupShare must run before the board opens. Subclasses supply
 * the title and back-button behaviour that the page calls.
 */
package com.elderen.webview;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.elderen.R;
import com.elderen.bean.ShareContentBean;
import com.elderen.common.util.JsonUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public abstract class JsShareBridge {
    /**
     * Rebuilt on every setupShare call, so it only ever holds the board for the latest payload.
     */
    private ShareAction shareAction;
    public Activity activity;
    /**
     * Handed to each platform share so the caller learns its outcome.
     */
    private UMShareListener shareListener;

    public JsShareBridge(Activity activity,UMShareListener listener) {
        this.activity = activity;
        this.shareListener = listener;
    }


    /**
     * Subclass hook: the page passes a title and whether sharing is offered.
     */
    @JavascriptInterface
    public abstract void setTitle(String title,boolean canShare);

    @JavascriptInterface
    public void shareUrl(String content){
        // Payload keys map onto ShareContentBean; shareUrl, title and content become the link,
        // title and description.
        ShareContentBean shareContentBean = JsonUtil.fromJson(content, ShareContentBean.class);
        String shareUrl = shareContentBean.getShareUrl();
        String title = shareContentBean.getTitle();
        String description = shareContentBean.getContent();
        setupShare(shareUrl, title, description);
        Log.e("js param -->", String.valueOf(description));
        Log.e("js param -->", String.valueOf(title));
        Log.e("js param -->", String.valueOf(shareUrl));
        // The board is centred, with no background shape drawn behind its items.
        final ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        // 设置menu背景形状 - 无
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        // JS 接口在后台线程调用,分享面板须在主线程打开
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareAction.open(config);
            }
        });
    }

    @JavascriptInterface
    public abstract void onBackClick();

    /**
     * The board offers four chat targets plus two custom buttons. The three arguments are captured
     * by the click callback and are used only when a real platform is tapped.
     */
    public void setupShare(String shareUrl, String title, String description){
        shareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ)
                .addButton("复制文本", "复制文本", "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // Custom buttons are told apart by their display word, so renaming a label
                        // in addButton requires the same change here.
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            Toast.makeText(activity, "复制文本按钮", Toast.LENGTH_LONG).show();

                        } else if (snsPlatform.mShowWord.equals("复制链接")) {

                            Toast.makeText(activity, "复制链接按钮", Toast.LENGTH_LONG).show();

                        } else {
                            // A real platform gets a fresh web-page share with the launcher icon
                            // as thumbnail. It is sent straight to the tapped platform without
                            // reopening the board.
                            UMWeb webPage = new UMWeb(shareUrl);
                            webPage.setTitle(title);
                            webPage.setDescription(description);
                            webPage.setThumb(new UMImage(activity, R.drawable.ic_launcher));
                            new ShareAction(activity).withMedia(webPage)
                                    .setPlatform(share_media)
                                    .setCallback(shareListener)
                                    .share();

                        }

                    }
                });
    }
}
