// Stand-in for the Umeng share service (not rebuilt): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One share: open() shows a board listing the platforms (and added buttons); share() hands the
 * content to Android's share intent (a chooser titled with the platform) and reports to the listener.
 */
public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> entries = new ArrayList<>();
    private final List<SHARE_MEDIA> medias = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener listener;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : list) {
            entries.add(new SnsPlatform(media.getShowWord()));
            medias.add(media);
        }
        return this;
    }

    /** Adds a board entry of the app's own; the board callback gets it with a null SHARE_MEDIA. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        // Only showWord reaches the board: keyword and both icons are dropped, so entries show
        // text only and the callback's SnsPlatform lacks the keyword and icons Umeng fills in.
        entries.add(new SnsPlatform(showWord));
        medias.add(null);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** Hands the web page (as text) or the image to Android's share intent. */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            // A page link goes out as plain text of title, description and link, without its
            // thumbnail, where Umeng sends a link card to the platform.
            if (web != null) {
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                StringBuilder text = new StringBuilder();
                for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
                    if (part != null && part.trim().length() > 0) {
                        text.append(text.length() > 0 ? "\n" : "").append(part.trim());
                    }
                }
                send.putExtra(Intent.EXTRA_TEXT, text.toString());
            } else if (image != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, storeImage(image));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                throw new IllegalStateException("nothing to share");
            }
            // The chooser lets the user pick any app, whereas Umeng sends straight to the chosen
            // platform's own app.
            activity.startActivity(Intent.createChooser(send, platform == null ? null : platform.getShowWord()));
            // onResult fires as soon as the chooser opens, whether or not anything is sent; Umeng
            // reports it only after the platform confirms the share.
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    private Uri storeImage(UMImage image) throws Exception {
        Bitmap bitmap = image.toBitmap();
        if (bitmap == null) {
            throw new IllegalStateException("image cannot be decoded");
        }
        boolean png = image.compressFormat == Bitmap.CompressFormat.PNG;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "share_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IllegalStateException("image cannot be stored");
        }
        OutputStream out = resolver.openOutputStream(uri);
        try {
            bitmap.compress(image.compressFormat, 100, out);
        } finally {
            out.close();
        }
        return uri;
    }

    /** Shows the share board; a tap goes to the board callback, or else shares to that platform. */
    public void open(ShareBoardConfig config) {
        final Dialog board = new Dialog(activity);
        board.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (config.titleVisible) {
            TextView title = text("分享到", 0);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        LinearLayout row = new LinearLayout(activity);
        row.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < entries.size(); i++) {
            final SnsPlatform entry = entries.get(i);
            final SHARE_MEDIA media = medias.get(i);
            TextView item = text(entry.mShowWord, config.menuItemBackgroundShape);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (boardListener != null) {
                        boardListener.onclick(entry, media);
                    } else if (media != null) {
                        setPlatform(media).share();
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (64 * density), (int) (64 * density));
            params.rightMargin = pad;
            row.addView(item, params);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.addView(row);
        root.addView(scroll);
        if (config.cancelButtonVisible) {
            TextView cancel = text("取消", 0);
            cancel.setPadding(pad, pad, pad, pad);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.cancel();
                }
            });
            root.addView(cancel);
        }
        board.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel(platform);
                }
            }
        });
        board.setContentView(root);
        Window window = board.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(config.position == ShareBoardConfig.SHAREBOARD_POSITION_CENTER ? Gravity.CENTER : Gravity.BOTTOM);
        }
        board.show();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(String value, int shape) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setText(value);
        if (shape == ShareBoardConfig.BG_SHAPE_CIRCULAR) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFF0F0F0);
            view.setBackground(circle);
        }
        return view;
    }
}
