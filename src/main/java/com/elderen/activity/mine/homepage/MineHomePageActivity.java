/*
 * Shows the signed-in user's home page: profile header, signature, company info, a horizontal row
 * of style photos and a list of recommended products, all filled from one POST request. The two
 * public static lists are created in onCreate and set to null in onDestroy. They are shared by
 * reference with the adapters and with MienPhotoManageActivity, so other screens can use them only
 * while this activity exists. bindData refills them in place, and onResume re-notifies both
 * adapters so edits made by child screens appear on return. A single click handler dispatches on
 * view id to the phone dialog, the QR code, the edit screens, the web page and sharing.
 */
package com.elderen.activity.mine.homepage;

import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.activity.mine.MineInformationActivity;
import com.elderen.adapter.homepage.FeaturedProductManageAdapter;
import com.elderen.adapter.homepage.HomePageMienPhotoAdapter;
import com.elderen.bean.ProductInfoBean;
import com.elderen.bean.UserHomePageBean;
import com.elderen.common.util.DesUtil;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ShareUtils;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.common.view.dialog.ActionSheetDialog;
import com.elderen.common.view.dialog.ActionSheetListener;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.MyHomePageBinding;
import com.elderen.webview.WebViewLauncher;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的主页
 */
public class MineHomePageActivity extends BaseActivity implements View.OnClickListener {

    private MyHomePageBinding binding;

    private FeaturedProductManageAdapter featuredAdapter;
    /**
     * Filled by bindData with clear and addAll, so the list instance the adapter holds never
     * changes.
     */
    public static List<ProductInfoBean> recommendProducts;

    private HomePageMienPhotoAdapter photoAdapter;
    /**
     * Photo paths as the server returns them; they are turned into full URLs with
     * ConnetUtil.getFileUrlPath only when passed on for display.
     */
    public static List<String> styleImages;

    /**
     * Null until the first successful load, which is why the share action checks it.
     */
    private UserHomePageBean.DataBean.ShareInfoBean shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_home_page);

        // The lists must exist before initViews, because the adapters are built around these exact
        // instances.
        recommendProducts = new ArrayList<>();
        styleImages = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        binding.includeTitle.titleText.setText("我的主页");
        binding.includeTitle.rightText.setVisibility(View.VISIBLE);
        binding.includeTitle.rightText.setText("分享");

        binding.includeTitle.backButton.setOnClickListener(this);
        binding.includeTitle.rightText.setOnClickListener(this);

        binding.imgPhone.setOnClickListener(this);
        binding.imgWechat.setOnClickListener(this);
        binding.linSign.setOnClickListener(this);
        binding.linMien.setOnClickListener(this);
        binding.linFeaturedProduct.setOnClickListener(this);
        binding.tvViewMore.setOnClickListener(this);

        binding.recyclerView.setVisibility(View.VISIBLE);
        // Nested scrolling is disabled so this list does not take part in nested scroll dispatch
        // with its parents.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        featuredAdapter = new FeaturedProductManageAdapter(recommendProducts, this, R.layout.item_featured_product);
        binding.recyclerView.setAdapter(featuredAdapter);

        binding.mienRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.mienRecycler.setLayoutManager(manager);
        photoAdapter = new HomePageMienPhotoAdapter(styleImages, this);
        binding.mienRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MineHomePageActivity.this, MienPhotoZoomActivity.class);
                // The stored path is expanded to a full URL here, and the zoom screen reads it
                // from the "imgUrl" extra.
                intent.putExtra("imgUrl", ConnetUtil.getFileUrlPath(styleImages.get(position)));
                // The scene transition pairs with the Fade enter and exit transitions that the
                // target activity sets on its window.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MineHomePageActivity.this);
                startActivity(intent, options.toBundle());
            }
        });

        // The loading dialog shown by this request is dismissed by its callbacks.
        loadPageData();
    }

    // 更新数据
    private void bindData(UserHomePageBean.DataBean dataBean) {
        shareInfo = dataBean.getShareInfo();

        recommendProducts.clear();
        recommendProducts.addAll(dataBean.getRecommendProducts());
        featuredAdapter.notifyDataSetChanged();

        UserHomePageBean.DataBean.UcenterInfoBean ucenterInfo = dataBean.getUcenterInfo();
        ImageLoadUtils.load(this, ConnetUtil.getFileUrlPath(ucenterInfo.getAvatar()), binding.headImage,
                R.mipmap.head_circle_image, R.mipmap.head_circle_image);
        // The nickname is preferred, and an empty nickname falls back to the real name.
        binding.tvName.setText(StringUtils.isEmpty(ucenterInfo.getNickName()) ? ucenterInfo.getRealName() : ucenterInfo.getNickName());
        binding.tvCompanyName.setText(ucenterInfo.getCompanyName());

        binding.textSign.setText(ucenterInfo.getInvestorHeart());
        binding.textCompanyInfo.setText(ucenterInfo.getCompanyInfo());

        // When the server sends no style image list, the previous photos stay as they are.
        if (dataBean.getStyleDisplayImages() != null) {
            styleImages.clear();
            styleImages.addAll(dataBean.getStyleDisplayImages());
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Child screens change the static lists directly, so both adapters are refreshed each time
        // this screen returns to the foreground.
        featuredAdapter.notifyDataSetChanged();
        photoAdapter.notifyDataSetChanged();
    }

    private void loadPageData() {
        LoadingDialogUtils.show(this, "数据加载中...");
        Map<String, String> params = new HashMap<>();
        // A missing stored id defaults to 0, which is still encrypted and sent.
        int userId = PrefsUtil.getInt(ApplicationConfig.appContext, "userId", 0);
        // The numeric id is turned into a string and passed through DesUtil.encryptToHex before
        // being sent as encryptUserId.
        params.put("encryptUserId", DesUtil.encryptToHex(userId + "", "YOUR_KEY"));
        JDConnection.connectPost(ConnetUtil.GET_USER_PRIMARY_PAGE_INFO, params, UserHomePageBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((UserHomePageBean) o);
            }

            // Status 1 binds the data and reveals the page. Any other status shows the server
            // message and reuses onError with null, which shows the failure view without the
            // network toast.
            public void handleResult(UserHomePageBean resultBean) {
                if (resultBean.getStatus() == 1) {
                    bindData(resultBean.getData());
                    showLoadState(0);
                } else {
                    ToastUtils.showToast(resultBean.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                showLoadState(2);
                // Calling onComplete here makes sure the loading dialog closes on errors too.
                onComplete();
                if (e != null) {
                    ToastUtils.showToast("网络异常");
                }
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(Disposable disposable) {
                requestDisposable = disposable;
            }
        });
    }

    /**
     * Only states 0 (loaded) and 2 (failed) are handled; any other value leaves the views
     * unchanged.
     */
    private void showLoadState(int state) {
        switch (state) {
            case 0: //加载成功
                binding.includeTitle.rightText.setVisibility(View.VISIBLE);
                binding.includeDefault.rootLayout.setVisibility(View.GONE);
                binding.scrollRoot.setVisibility(View.VISIBLE);
                break;
            case 2://请求失败
                binding.includeTitle.rightText.setVisibility(View.GONE);
                binding.includeDefault.rootLayout.setVisibility(View.VISIBLE);
                binding.scrollRoot.setVisibility(View.GONE);
                binding.includeDefault.resultImage.setImageResource(R.mipmap.default_failed);
                binding.includeDefault.resultText.setText("...加载失败...");
                binding.includeDefault.reloadButton.setVisibility(View.VISIBLE);
                // Retrying runs the whole load again, including a new loading dialog.
                binding.includeDefault.reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPageData();
                    }
                });
                break;
        }
    }

    // 显示二维码
    private void showWechatQrCode(String key, String message) {
        // The key decides which stored preference is checked. The QR code screen itself always
        // reads "weixinTwoDimensionCode", so the check and the display agree only when that key is
        // passed.
        String codeUrl = PrefsUtil.getString(key);
        if (StringUtils.isEmpty(codeUrl)) { // 二维码不存在时
            // With nothing stored, an alert offers the profile editing screen; index 0 is its only
            // action item.
            dialog = new ActionSheetDialog("", message,
                    "暂不添加", null,
                    new String[]{"去完善个人资料"}, MineHomePageActivity.this, ActionSheetDialog.DialogStyle.Alert, new ActionSheetListener() {
                @Override
                public void onItemClick(Object o, int which) {
                    if (which == 0) {
                        Intent intent = new Intent(MineHomePageActivity.this, MineInformationActivity.class);  // 去信息完善
                        startActivity(intent);
                    }
                }
            });
            dialog.show();
        } else { // 二维码存在时
            // The QR code screen gets no extras and loads the code from preferences on its own.
            Intent intent = new Intent(this, QRCodeShowActivity.class);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MineHomePageActivity.this);
            startActivity(intent, options.toBundle());
        }
    }

    // 显示拨打电话弹框
    private void showPhoneDialog(String key, String message) {
        // The number is read from preferences on every tap, so changes saved in the profile screen
        // apply the next time.
        String phone = PrefsUtil.getString(key);
        if (StringUtils.isEmpty(phone)) { // 手机号码不存在时
            dialog = new ActionSheetDialog("", message,
                    "暂时不添加", null,
                    new String[]{"去完善个人信息"}, MineHomePageActivity.this, ActionSheetDialog.DialogStyle.Alert, new ActionSheetListener() {
                @Override
                public void onItemClick(Object o, int which) {
                    if (which == 0) {
                        Intent intent = new Intent(MineHomePageActivity.this, MineInformationActivity.class);  // 去信息完善
                        startActivity(intent);
                    }
                }
            });
            dialog.show();
        } else {  // 手机号码存在时
            new zhangphil.iosdialog.widget.AlertDialog(this).builder().setTitle("当前手机号码").setMsg(PrefsUtil.getString(key))
                    .setPositiveButton("拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to start the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + PrefsUtil.getString(key));
                            intent.setData(data);
                            MineHomePageActivity.this.startActivity(intent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent is created up front and given a target class only in the branches that open a
        // screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            // The back and share controls come from the included title bar, hence the navigation_
            // ids.
            case R.id.navigation_backButton:
                finish();
                break;
            case R.id.img_phone:
                showPhoneDialog("phone", "还未添加手机号码");
                break;
            case R.id.img_wechat:
                showWechatQrCode("weixinTwoDimensionCode", "还未添加微信二维码");
                break;
            case R.id.lin_sign:
                intent.setClass(this, ExperienceManageActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.lin_mien:
                intent.setClass(this, MienPhotoManageActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_featured_product:
                //精选商品
                intent.setClass(this, FeaturedProductManageActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_view_more:
                //查看更多
                WebViewLauncher.startWebView(this, "1", "0", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网", true);
                break;
            case R.id.navigation_rightText:
                //分享
                if (shareInfo != null) {
                    ShareUtils.shareWebPageWithImageUrl(this, shareInfo.getShareUrl(), shareInfo.getShareTitle(), shareInfo.getShareDetail(), shareInfo.getShareThumbnail());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the matching custom result code must both match. The "ana" extra
        // replaces only the signature text, without a reload.
        if (requestCode == 100 && 100 == resultCode) {
            String ana = data.getStringExtra("ana");
            binding.textSign.setText(ana);
        } else if (requestCode == 101 && 101 == resultCode) {
            // Returning from the featured product screen with result 101 reloads the whole page,
            // so recommendProducts reflects the edits.
            loadPageData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the statics drops their data; any screen reading them after this point gets
        // null.
        recommendProducts = null;
        styleImages = null;
    }
}
