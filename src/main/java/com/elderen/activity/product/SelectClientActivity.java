/*
 * Lists customers from the customer list request, sorted by the first letter of each name's
 * pinyin, with a side bar that jumps to a letter and a box that filters as the text changes.
 * Loading posts an empty parameter map. On success the shared customerList is refilled, given
 * letters by assignLetters, sorted and shown through the SortAdapter built on it. Tapping a
 * customer fetches that customer's details for the product from the intent. On success it opens
 * DocumentApplyActivity with the customer, product, remaining quota and the parcelable detail
 * bean, then finishes this screen.
 */
package com.elderen.activity.product;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.CustomerInfoBean;
import com.elderen.bean.OldCustomerBean;
import com.elderen.common.spell.PinyinComparator;
import com.elderen.common.spell.PinyinUtils;
import com.elderen.common.spell.SideBar;
import com.elderen.common.spell.SortAdapter;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.SelectClientBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：选择客户页面
 */
public class SelectClientActivity extends BaseActivity {

    private SelectClientBinding binding;
    private SortAdapter adapter;  // 列表数据适配器
    private PinyinComparator comparator;
    private List<OldCustomerBean.DataBean> customerList = new ArrayList<>();
    private int productId;
    private String productName;
    /**
     * This value is only forwarded to DocumentApplyActivity, along with productId and productName.
     */
    private double leftAmount;  // 剩余可用额度
    /**
     * Kept as a field because the side bar listener scrolls with it.
     */
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_client);

        productId = getIntent().getIntExtra("productId", -1);
        productName = getIntent().getStringExtra("productName");
        leftAmount = getIntent().getDoubleExtra("leftAmount", 0.0d);

        initView();
    }

    private void initView() {
        // 实例化拼音比较的comparator
        comparator = new PinyinComparator();

        binding.sideBar.setTextView(binding.dialogText);

        // 按照拼音顺序排序
        Collections.sort(customerList, comparator);

        // recyclerView
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter is built on customerList itself, which is still empty here, so the sort
        // above changes nothing. loadOldCustomers later refills and sorts this same list in place.
        adapter = new SortAdapter(this, customerList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 这里进行获取点击的列表项，可根据点击的列表项进行相关跳转
                OldCustomerBean.DataBean customer = (OldCustomerBean.DataBean) adapter.getItem(position);
                // The customer comes from the adapter by position rather than from customerList,
                // which is never filtered.
                getCustomerInfo(customer.getCustomerId());
            }
        });

        // 列表功能的实现
        setupListeners();

        // 获取客户列表信息
        loadOldCustomers();

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取某个老客户的详细资料
     *
     * @param customerId 客户ID
     */
    private void getCustomerInfo(int customerId) {

        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId + "");
        // productId is sent as it is, even -1 when the intent had none.
        params.put("productId", productId + "");
        LoadingDialogUtils.show(this, "数据加载中...");
        JDConnection.connectPost(ConnetUtil.FIND_DECLARATION_INFO_BY_CUSTOMER, params, CustomerInfoBean.class, JDConnection.getHeadMap(), new SfObserver<CustomerInfoBean>() {
            @Override
            public void onSuccess(CustomerInfoBean t) {
                handleCustomerInfo(t);
            }

            public void handleCustomerInfo(CustomerInfoBean customerInfoBean) {
                if (customerInfoBean.getStatus() != 1) {
                    ToastUtils.showToast(customerInfoBean.getMessage());
                } else {
                    CustomerInfoBean.DataBean bean = customerInfoBean.getData();

                    Bundle bundle = new Bundle();
                    // The detail bean travels as a Parcelable in a Bundle, which putExtras merges
                    // into the intent next to the plain extras.
                    bundle.putParcelable("CustomerInfoBean", bean);

                    Intent intent = new Intent(SelectClientActivity.this, DocumentApplyActivity.class);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("productId", productId);
                    intent.putExtra("productName", productName);
                    intent.putExtra("leftAmount", leftAmount);
                    intent.putExtras(bundle);

                    startActivity(intent);
                    // Finishing here means that going back from DocumentApplyActivity does not
                    // return to this list.
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error only the toast and the dialog dismissal happen, and the list stays as
                // it was so another customer can be tapped.
                ToastUtils.showToast("网路异常,客户详情数据获取失败");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * 各种列表功能的实现
     */
    private void setupListeners() {
        // 搜索过滤框的实现
        binding.filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filtering runs on every change, including deletions, so clearing the box shows the
            // full list again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 过滤搜索框数据
                filterCustomers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetter(String letter) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForLetter(letter.charAt(0));
                // -1 is treated as no item with that letter, so the list does not move. Offset 0
                // puts the first match at the top.
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    private void loadOldCustomers() {
        LoadingDialogUtils.show(this, "数据加载中...");
        HashMap<String, String> params = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.OLD_CUSTOMER_LIST, params, OldCustomerBean.class, JDConnection.getHeadMap(), new SfUnObserver<OldCustomerBean>() {
            @Override
            public void onSuccess(OldCustomerBean t) {
                handleOldCustomers(t);
            }

            public void handleOldCustomers(OldCustomerBean oldCustomerBean) {
                // Status 1 and non-null data are both required. Otherwise the server message is
                // shown and onError(null) follows.
                if (oldCustomerBean.getStatus() == 1 && oldCustomerBean.getData() != null) {
                    customerList.clear();
                    customerList.addAll(oldCustomerBean.getData());

                    // 先为列表项分配首字母
                    if (customerList != null && customerList.size() > 0) {
                        // Letters are assigned before sorting, so every item has its letter set
                        // when the comparator runs. An empty result skips both steps.
                        assignLetters(customerList);
                        // 按照拼音顺序排序
                        Collections.sort(customerList, comparator);
                    }
                    adapter.notifyDataSetChanged();
                    // State 0 when customers exist and 1 for an empty list. Failures use state 2
                    // in onError.
                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout, customerList.size() > 0 ?
                            0 : 1, binding.recyclerView);
                } else {
                    ToastUtils.showToast(oldCustomerBean.getMessage());
                    // With a null argument the network toast still shows, right after the server
                    // message.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                onComplete();
                ToastUtils.showToast("网络异常");
                // Tapping the error state view reloads the whole list.
                LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 2, binding.recyclerView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadOldCustomers();
                    }
                });
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(io.reactivex.disposables.Disposable disposable) {
                // Keeps the disposable on the activity field.
                SelectClientActivity.this.requestDisposable = disposable;
            }
        });
    }


    /**
     * 为每个客户分配拼音首字母，非英文字母归为 "#"
     */
    private List<OldCustomerBean.DataBean> assignLetters(List<OldCustomerBean.DataBean> data) {
        // 汉字转换成拼音
        for (int i = 0; i < data.size(); i++) {
            // Only the first character of the pinyin matters: after upper-casing it becomes the
            // letter if it is A to Z, and otherwise the letter is #. For example, a name whose
            // pinyin starts with z gets Z.
            String pinyin = PinyinUtils.toPinyin(data.get(i).getRealName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                data.get(i).setLetters(sortString.toUpperCase());
            } else {
                data.get(i).setLetters("#");
            }
        }
        // The same list is returned after being changed in place, and the caller ignores the
        // return value.
        return data;
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    private void filterCustomers(String filterStr) {
        List<OldCustomerBean.DataBean> filteredCustomers = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter uses customerList itself, so the sort below reorders customerList in
            // place and the adapter receives that same list.
            filteredCustomers = customerList;
        } else {
            filteredCustomers.clear();
            for (OldCustomerBean.DataBean customer : customerList) {
                String name = customer.getRealName();
                // A customer matches if the name contains the text, or if the pinyin initials
                // start with it as returned, in lower case or in upper case. Example: if the
                // initials come back as ZS, typing zs matches through the lower-case form.
                if (name.indexOf(filterStr) != -1 || PinyinUtils.toPinyinInitials(name).startsWith(filterStr)
                        || PinyinUtils.toPinyinInitials(name).toLowerCase().startsWith(filterStr)
                        || PinyinUtils.toPinyinInitials(name).toUpperCase().startsWith(filterStr)) {
                    filteredCustomers.add(customer);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filteredCustomers, comparator);
        // For any non-empty filter updateData receives a fresh list, so customerList keeps every
        // customer for later filters.
        adapter.updateData(filteredCustomers);
    }
}
