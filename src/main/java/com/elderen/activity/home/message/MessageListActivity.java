/*
 * Shows the messages of one type, whose id comes in as the "typeId" intent extra, and fetches them
 * with a single POST. onCreate reads the id. setupViews wires the title, the back button, the list
 * and item taps, and then calls loadMessages. The request's observer refills messageList, which is
 * the list the adapter was built over. It passes state 0 to LoadStateUtil when rows arrived, 1
 * when none did and 2 on failure, and in state 2 the view becomes a retry button. The loading
 * dialog goes up before each request and comes down in onComplete, which onError also calls.
 */
package com.elderen.activity.home.message;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.message.MessageListAdapter;
import com.elderen.bean.MessageDetailsListBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.MessageListBinding;
import com.elderen.umeng.PushClickHandler;
import com.elderen.webview.WebViewLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 消息列表 （平台资讯 、产品消息）
 */
public class MessageListActivity extends BaseActivity {
    private MessageListBinding binding;

    /**
     * Holds -1 when the intent lacks the extra, which makes setupViews stop early. If getIntent()
     * returned null, the field keeps its default 0 and passes that check.
     */
    private int typeId;

    /**
     * Passed to the adapter in setupViews and refilled in place by handleMessageList with clear
     * and addAll, never reassigned. notifyDataSetChanged and the item click both rely on this one
     * list.
     */
    private List<MessageDetailsListBean.DataBean.MessageListBean> messageList = new ArrayList<>();

    private MessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_list);

        if (getIntent() != null) {
            typeId = getIntent().getIntExtra("typeId", -1);
        }

        setupViews();
    }

    private void setupViews() {
        // Without a type there is no title, no list, no listeners and no request. Any id other
        // than 1 gets the product title.
        if (typeId == -1) {
            return;
        }
        //设置title
        binding.appActivityTitle.titleText.setText(typeId == 1 ? "平台资讯" : "产品动态");
        //返回上一级
        binding.appActivityTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置recyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MessageListAdapter(messageList, this);

        binding.recyclerView.setAdapter(adapter);

        //消息详情点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes messageList directly. Push type 1 opens the product detail by
                // id, 2 opens the message URL in a web view with the message title, and any other
                // type does nothing.
                MessageDetailsListBean.DataBean.MessageListBean bean = messageList.get(position);
                if (bean.getPushType() == 1) {
                    PushClickHandler.loadProductDetail(bean.getProductId());
                } else if (bean.getPushType() == 2) {
                    WebViewLauncher.startWebViewWithUrl(MessageListActivity.this, "0", bean.getMessageUrl(),
                            bean.getMessageTitle());
                }
            }
        });
        loadMessages();
    }


    /**
     * 获取消息列表
     */
    public void loadMessages() {
        // Shown on every call, including retries from the error view; onComplete dismisses it.
        LoadingDialogUtils.show(MessageListActivity.this, "数据加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("typeId", typeId + "");
        JDConnection.connectPost(ConnetUtil.SYS_MESSAGE_DETAIL, map, MessageDetailsListBean.class,
                JDConnection.getHeadMap(), new SfUnObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleMessageList((MessageDetailsListBean) o);
                    }

                    @Override
                    public void onCancel(Disposable subscribe) {
                        // Keeps the subscription handed over for this request in the inherited
                        // requestDisposable field.
                        requestDisposable = subscribe;
                    }

                    public void handleMessageList(MessageDetailsListBean messageDetailsListBean) {
                        // Status 1 is the success branch. A null or empty list shows state 1
                        // without touching messageList; otherwise the new rows replace the old
                        // ones.
                        if (messageDetailsListBean.getStatus() == 1) {
                            if (messageDetailsListBean.getData().getMessageList() != null &&
                                    messageDetailsListBean.getData().getMessageList().size() != 0) {
                                messageList.clear();
                                messageList.addAll(messageDetailsListBean.getData().getMessageList());
                                adapter.notifyDataSetChanged();

                                LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 0,
                                        binding.recyclerView);
                            } else {
                                LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 1,
                                        binding.recyclerView);
                            }
                        } else {
                            // A non-success status shows the server's message and then reuses
                            // onError with null. That shows the retry view and dismisses the
                            // dialog but skips the network-error toast.
                            ToastUtils.showToast(messageDetailsListBean.getMessage());
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The value returned for state 2 gets a click listener that calls
                        // loadMessages again with the same typeId.
                        LoadStateUtil
                                .setLoadState(binding.layoutDefaultView.rootLayout, 2,
                                        binding.recyclerView)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadMessages();
                                    }
                                });
                        onComplete();
                        if (e != null) {
                            ToastUtils.showToast("网络异常");
                        }
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogUtils.dismiss();
                    }
                });
    }
}
