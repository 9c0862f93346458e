/*
 * Shows the purchase records of the customer whose id is held by the host ClientDetailsActivity.
 * The fragment casts getActivity() to that class both to build the request and to handle row taps,
 * so it works only inside that activity. setupViews sets up the list and tap handling, then
 * loadPurchases posts the customer id to CUSTOMER_INVESTOR_RECORD. A successful load refills the
 * purchases list in place, and LoadStateUtil switches between the list, an empty view and a failed
 * view that retries the request. Tapping a qualifying row opens InterestPlanActivity.
 */
package com.elderen.fragment.maintain;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elderen.R;
import com.elderen.databinding.RecyclerViewMoreBinding;
import com.elderen.activity.home.maintain.ClientDetailsActivity;
import com.elderen.activity.home.maintain.InterestPlanActivity;
import com.elderen.adapter.PurchasedProductListAdapter;
import com.elderen.bean.PurchaseProductBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasedProductFragment extends JDFragment {
    private RecyclerViewMoreBinding binding;
    private PurchasedProductListAdapter adapter;
    /**
     * The adapter is built with this list, so loads clear and refill it rather than replace it.
     */
    private List<PurchaseProductBean.DataBean> purchases = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_recyclerview_more, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // The layout also holds a not-available text and a more row; only the list is used here.
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.notAvailableText.setVisibility(View.GONE);
        binding.moreLayout.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PurchasedProductListAdapter(purchases,getActivity());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemRootClickListener(new PurchasedProductListAdapter.OnItemRootClickListener() {
            @Override
            public void onItemRootClick(View view, int position) {
                PurchaseProductBean.DataBean purchase = (PurchaseProductBean.DataBean) adapter.getItem(position);
                // Only records with platform type "elderen" and income type 2 open the interest
                // plan; taps on other rows do nothing. The constant-first equals also handles a
                // null platform type.
                if ("elderen".equals(purchase.getPlatFromType())&&2==purchase.getIncomeType()) {
                    Intent intent = new Intent(getActivity(), InterestPlanActivity.class);
                    // Passes on the host activity's customer id, the same one used for the record
                    // request.
                    intent.putExtra("customerId",((ClientDetailsActivity)getActivity()).customerId);
                    intent.putExtra("productId", purchase.getProductId());
                    startActivity(intent);
                }
            }
        });
        loadPurchases();
    }

    private void loadPurchases() {
        Map<String,String> maps = new HashMap<>();
        // Appending an empty string turns the id into the string value the parameter map needs.
        maps.put("customerId",((ClientDetailsActivity)getActivity()).customerId+"");
        JDConnection.connectPost(ConnetUtil.CUSTOMER_INVESTOR_RECORD, maps, PurchaseProductBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object data) {
                handleResult((PurchaseProductBean) data);
            }

            public void handleResult(PurchaseProductBean bean) {
                // Any status other than 1 counts as a failure.
                if (bean.getStatus()==1){
                    purchases.clear();
                    // The list is cleared first, so a retry or reload does not add the records
                    // twice.
                    purchases.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                    // state 0: content, 1: no data
                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout,purchases.size()>0?0:1,binding.recyclerView);
                }else{
                    // Shows the server message; onError(null) then skips the network toast and
                    // still shows the failed view with retry.
                    ToastUtils.showToast(bean.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null throwable means a status failure passed on from handleResult, not a
                // network error.
                if (e!=null){
                    ToastUtils.showToast("网络异常");
                }
                // state 2: failed, the returned view retries the request
                LoadStateUtil.setLoadState(binding.defaultView.rootLayout,2,binding.recyclerView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A retry sends the same request again, reading the customer id from the
                        // host activity again.
                        loadPurchases();
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
