/*
 * Drives a message hub with two reminder rows (platform and product), two radar rows (visitors and
 * forwards) and links to further screens. onResume calls loadData every time the screen comes to
 * the front, and loadData sends two independent POSTs. The reminder response goes to showRemind,
 * which fills the rows and records the typeIds that the row taps need; the radar response goes to
 * showRadar. onClick routes taps by view id, and the product and platform rows open
 * MessageListActivity with the typeId from the last reminder response. Only the reminder request's
 * callbacks dismiss the loading dialog.
 */
package com.elderen.activity.home.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.MessageRadarBean;
import com.elderen.bean.MessageRemindBean;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.MessageMainBinding;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 消息界面 （包括平台资讯、产品动态、被访记录、转发记录等）
 */
public class MessageMainActivity extends BaseActivity implements View.OnClickListener {
    private MessageMainBinding binding;
    //用于产品消息点击 （保存产品消息的typeId）
    private int productTypeId;
    //用于平台消息点击 (保存平台消息的typeId)
    private int platformTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_main);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again on every return from the screens opened
        // here, so both summaries are fetched anew each time.
        loadData();
    }

    private void initViews() {
        binding.appActivityTitle.titleText.setText("消息雷达");

        // All five views share this activity's onClick, which tells them apart by view id.
        binding.appActivityTitle.backButton.setOnClickListener(this);
        binding.linPlatform.setOnClickListener(this);
        binding.linProduct.setOnClickListener(this);
        binding.linShare.setOnClickListener(this);
        binding.linVisitor.setOnClickListener(this);
        binding.linTranspond.setOnClickListener(this);
    }

    private void showRemind(MessageRemindBean messageRemindBean) {
        // The product summary may be null and is checked in showProductRemind and in the broadcast
        // test. The platform summary is used without a check, so the response must carry it.
        MessageRemindBean.DataBean.MessageListBean.ProductBean product = messageRemindBean.getData().getMessageList()
                .getProduct();
        showProductRemind(product);
        MessageRemindBean.DataBean.MessageListBean.PlatformBean platform = messageRemindBean.getData().getMessageList()
                .getPlatform();
        showPlatformRemind(platform);

        // The in-process broadcast goes out only when both unread counts are 0 (a missing product
        // summary counts as 0). While either count is above 0, nothing is sent.
        if (platform.getUnreadNum() == 0 && (product == null || product.getUnreadNum() == 0)) {
            //发送广播
            Intent intent = new Intent("com.elderen.broadcast.UnreadMessageBroadcast");
            // Sent through LocalBroadcastManager on the application context, so only receivers
            // registered in this process for this action get it.
            LocalBroadcastManager.getInstance(ApplicationConfig.appContext).sendBroadcast(intent);
        }
    }

    private void showRadar(MessageRadarBean.DataBean data) {
        // Both radar records are expected in the data. Each gets its latest time as hour and
        // minute, its text, and a red dot when warn is 0; any other warn value hides the dot.
        MessageRadarBean.DataBean.LookRecordBean visitor = data.getLookRecord();
        // 被访记录
        binding.tvVisitorMaxTime.setText(DateUtil.getHourMinute(visitor.getMaxTime()));
        binding.tvVisitorShowContent.setText(visitor.getShowContent());
        binding.ivVisitorRedDot.setVisibility(visitor.getWarn() == 0 ? View.VISIBLE : View.GONE);
        // 转发记录
        MessageRadarBean.DataBean.TranspondRecordBean transpond = data.getTranspondRecord();
        binding.tvTranspondMaxTime.setText(DateUtil.getHourMinute(transpond.getMaxTime()));
        binding.tvTranspondShowContent.setText(transpond.getShowContent());
        binding.ivTranspondRedDot.setVisibility(transpond.getWarn() == 0 ? View.VISIBLE : View.GONE);
    }

    private void showProductRemind(MessageRemindBean.DataBean.MessageListBean.ProductBean product) {
        // A null product leaves the product row and productTypeId as they were, so a tap opens the
        // list with the previous id, or 0 if none has arrived yet.
        if (product != null) {
            if (!StringUtils.isEmpty(product.getMessageTitle())) {
                binding.tvProductContent.setText(product.getMessageTitle());
            } else {
                binding.tvProductContent.setText("暂无最新消息");
            }

            String remindTime = product.getPublishTime();
            // An empty publish time leaves the time text as it was rather than clearing it.
            if (!StringUtils.isEmpty(remindTime)) {
                String showTime = DateUtil.getHourMinute(remindTime);
                binding.tvProductTime.setText(showTime);
            }
            //是否显示红点
            binding.ivProductRedDot.setVisibility(product.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
            // Read by onClick when the product row is tapped.
            productTypeId = product.getTypeId();
        }
    }

    private void showPlatformRemind(MessageRemindBean.DataBean.MessageListBean.PlatformBean platform) {
        if (!StringUtils.isEmpty(platform.getMessageTitle())) {
            binding.tvPlatformContent.setText(platform.getMessageTitle());
        } else {
            binding.tvPlatformContent.setText("暂无最新消息");
        }

        String time = platform.getPublishTime();
        // As with the product row, an empty time keeps the previous text. The red dot shows for
        // any unread count above 0, so a count of 3 shows it and 0 hides it.
        if (!StringUtils.isEmpty(time)) {
            String showTime = DateUtil.getHourMinute(time);
            binding.tvPlatformTime.setText(showTime);
        }

        //设置是否显示红点
        binding.ivPlatformRedDot.setVisibility(platform.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
        // Read by onClick for the platform row; unlike the product id, it is replaced on every
        // successful reminder response.
        platformTypeId = platform.getTypeId();
    }


    /**
     * 获取消息提示
     */
    private void loadData() {
        //获取提醒消息
        LoadingDialogUtils.show(this, "数据加载中...");
        // Sent with no body map, only the header map.
        JDConnection.connectPost(ConnetUtil.MESSAGE_LIST,
                null, MessageRemindBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRemind((MessageRemindBean) o);
                    }

                    @Override
                    public void onCancel(Disposable subscribe) {
                        // Both requests in loadData write this same requestDisposable field, so it
                        // ends up holding whichever subscription was handed over last.
                        requestDisposable = subscribe;
                    }

                    public void handleRemind(MessageRemindBean messageRemindBean) {
                        if (messageRemindBean.getStatus() == 1) {
                            showRemind(messageRemindBean);
                        } else {
                            ToastUtils.showToast(messageRemindBean.getMessage());
                            // A non-success status shows the server's message and then goes
                            // through onError with null, which dismisses the dialog without the
                            // network-error toast.
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            ToastUtils.showToast("网络异常");
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogUtils.dismiss();
                    }
                });
        //获取雷达提示记录
        Map<String, String> map = new HashMap<>();
        // The radar request always sends channelId "1".
        map.put("channelId", "1");
        JDConnection.connectPost(ConnetUtil.RADAR_INDEX, map, MessageRadarBean.class,
                JDConnection.getHeadMap(), new SfUnObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRadar((MessageRadarBean) o);
                    }

                    @Override
                    public void onCancel(Disposable subscribe) {
                        requestDisposable = subscribe;
                    }

                    public void handleRadar(MessageRadarBean messageRadarBean) {
                        if (messageRadarBean.getStatus() == 1) {
                            showRadar(messageRadarBean.getData());
                        } else {
                            ToastUtils.showToast(messageRadarBean.getMessage());
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            ToastUtils.showToast("网络异常");
                        }
                        // Here onComplete is empty, so a radar failure leaves the dialog to the
                        // reminder request's callbacks.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, and the visitor, forward and share rows open their own
        // activities. The product and platform rows pass the typeId recorded from the last
        // reminder response.
        switch (v.getId()) {
            case R.id.navigation_backButton:
                finish();
                break;
            case R.id.lin_visitor:
                //被访记录
                startActivity(new Intent(this, MessageRadarVisitorActivity.class));
                break;
            case R.id.lin_transpond:
                //转发记录
                startActivity(new Intent(this, MessageRadarTranspondActivity.class));
                break;
            case R.id.lin_share:
                //分享伙伴
                startActivity(new Intent(this, MessageRadarShareActivity.class));
                break;
            case R.id.lin_product:
                //产品动态
                openMessageList(productTypeId);
                break;
            case R.id.lin_platform:
                //平台资讯
                openMessageList(platformTypeId);
                break;
            default:
                break;
        }
    }

    /**
     * The "typeId" key must match what MessageListActivity reads; there a missing extra defaults
     * to -1 and leaves that screen empty.
     */
    private void openMessageList(int typeId) {
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("typeId", typeId);
        startActivity(intent);
    }
}
