/*
 * Lets the user pick one product and add it as a recommendation, in two stages. Typing in the
 * search box fetches name suggestions into nameRecyclerView. Tapping a suggestion fetches matching
 * products into searchRecyclerView, and tapping a product marks it checked. The right title text
 * then posts the checked product's id and, on success, appends the product to
 * MineHomePageActivity.recommendProducts and closes. Both adapters sit over field lists that are
 * cleared and refilled in place, and the two RecyclerViews swap visibility depending on which
 * reply arrived last.
 */
package com.elderen.activity.mine.homepage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.adapter.ProductNameAdapter;
import com.elderen.adapter.newproduct.ProductSearchCheckAdapter;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.BaseBean;
import com.elderen.bean.ProductInfoBean;
import com.elderen.bean.ProductNameBean;
import com.elderen.bean.ProductRecommendBean;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.SearchPushProductBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class SearchCheckProductActivity extends BaseActivity {

    /**
     * Set once in onCreate; every listener and network callback reaches the views through it.
     */
    private SearchPushProductBinding binding;
    private ProductNameAdapter productNameAdapter;
    private ProductSearchCheckAdapter productSearchAdapter;
    /**
     * Backing list shared with productNameAdapter; it is refilled with clear plus addAll rather
     * than reassigned, so the adapter keeps seeing the same list.
     */
    private List<ProductNameBean.DataBean.ProductTipsBean> productTips = new ArrayList<>();
    /**
     * Backing list for productSearchAdapter; checkedPosition is an index into this list, so the
     * two must stay in step.
     */
    private List<ProductInfoBean> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initListeners and initAdapters, since both read views
        // from binding.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_search_push_product);

        initListeners();

        initAdapters();
    }

    private void initListeners() {

        binding.searchTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.searchTitle.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no product selected yet
                if (productSearchAdapter.checkedPosition < 0){
                    ToastUtils.showToast("请选择产品");
                    return;
                }
                // checkedPosition is reset to -1 whenever a new product result replaces the list,
                // so a non-negative value here comes from a tap on the list now shown.
                addRecommendProduct(products.get(productSearchAdapter.checkedPosition));
            }
        });
    }

    private void initAdapters() {

        productNameAdapter = new ProductNameAdapter(productTips,this);
        binding.nameRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.nameRecyclerView.setAdapter(productNameAdapter);
        productNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped suggestion's name becomes the productName query; the lists swap at
                // once, before the reply arrives.
                loadProductsByName(((ProductNameBean.DataBean.ProductTipsBean) productNameAdapter.getData().get(position)).getProductName());
                binding.nameRecyclerView.setVisibility(View.GONE);
                binding.searchRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        productSearchAdapter = new ProductSearchCheckAdapter(products,this);
        binding.searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.searchRecyclerView.setAdapter(productSearchAdapter);
        productSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one index is stored, so a new tap replaces the previous choice; the full
                // redraw refreshes every row against it.
                productSearchAdapter.checkedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });

        // Initial load with an empty keyword; its reply passes the stale-reply check in
        // handleProductTips only while the search box is still empty.
        loadProductTips("");

        binding.searchTitle.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, so several requests can be in flight at once. For
                // example, typing "ab" sends "a" and then "ab", and a late reply for "a" is
                // ignored because it no longer matches the box.
                loadProductTips(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void loadProductTips(String keyword){

        LoadingDialogUtils.show(this, "数据加载中...");

        Map<String,String> map = new HashMap<>();
        // clientId is fixed at "1" for every suggestion request.
        map.put("clientId","1");
        map.put("keyword", keyword);

        JDConnection.connectPost(ConnetUtil.APP_PRODUCT_TIPS, map, ProductNameBean.class, JDConnection.getHeadMap(), new SfUnObserver() {

            @Override
            public void onSuccess(Object response) {
                handleProductTips((ProductNameBean) response);
            }

            public void handleProductTips(ProductNameBean bean){
                // A reply for an older keyword, overtaken by typing, is dropped.
                if (!keyword.equals(binding.searchTitle.searchEdit.getText().toString())) return;
                // Status 1 is the only value treated as success; anything else shows the server
                // message and falls through to the error state.
                if (bean.getStatus() == 1){

                    productTips.clear();
                    productTips.addAll(bean.getData().getProductTips());

                    productNameAdapter.notifyDataSetChanged();

                    binding.nameRecyclerView.setVisibility(View.VISIBLE);
                    binding.searchRecyclerView.setVisibility(View.GONE);
                    binding.searchTitle.rightText.setVisibility(View.GONE);

                    // 0 is passed when suggestions came back and 1 when the list is empty, so a
                    // keyword with no matches shows that state over nameRecyclerView.
                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout,productTips.size() > 0 ? 0 : 1, binding.nameRecyclerView);
                }else {
                    ToastUtils.showToast(bean.getMessage());
                    // Passing null reuses the error layout without the network toast, which is
                    // shown only for a real Throwable.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable t) {

                // State 2 is shown on error, and its retry click reloads with an empty keyword
                // rather than the current text.
                LoadStateUtil.setLoadState(binding.defaultView.rootLayout,2, binding.nameRecyclerView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadProductTips("");
                    }
                });

                if (t != null){
                    ToastUtils.showToast("网络异常");
                }
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(Disposable disposable) {
                // Keeps the request's Disposable in requestDisposable, outside this callback.
                requestDisposable = disposable;
            }
        });
    }

    /**
     * Fetches products matching a suggestion name and fills the second list. Unlike
     * loadProductTips there is no stale-reply check, so the last reply to arrive is the one shown.
     */
    private void loadProductsByName(String name){
        Map<String,String> map = new HashMap<>();
        map.put("productName",name);

        LoadingDialogUtils.show(this, "数据加载中...");

        JDConnection.connectPost(ConnetUtil.CHECKOUT_PRODUCT, map, ProductRecommendBean.class, JDConnection.getHeadMap(), new SfObserver() {

            @Override
            public void onSuccess(Object response) {
                handleProductResult((ProductRecommendBean) response);
            }

            public void handleProductResult(ProductRecommendBean bean){
                if (bean.getStatus() == 1){

                    products.clear();
                    products.addAll(bean.getData());

                    // The old index would point into the replaced list; with -1 the confirm click
                    // refuses until a new tap.
                    productSearchAdapter.checkedPosition = -1;
                    productSearchAdapter.notifyDataSetChanged();

                    binding.nameRecyclerView.setVisibility(View.GONE);
                    binding.searchRecyclerView.setVisibility(View.VISIBLE);
                    // The confirm text is shown only while product results are on screen;
                    // handleProductTips hides it again.
                    binding.searchTitle.rightText.setVisibility(View.VISIBLE);

                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout,products.size() > 0 ? 0 : 1, binding.searchRecyclerView);

                }else {
                    ToastUtils.showToast(bean.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable t) {

                // The dialog is dismissed before the toast and error state here, the reverse of
                // the suggestion callback's order.
                onComplete();
                if (t != null){
                    ToastUtils.showToast("网络异常");
                }

                // Shows state 2 over searchRecyclerView, with no retry listener attached.
                LoadStateUtil.setLoadState(binding.defaultView.rootLayout,2, binding.searchRecyclerView);
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * info is final so the callback can add this same object to the shared list once the server
     * accepts it.
     */
    private void addRecommendProduct(final ProductInfoBean info){
        LoadingDialogUtils.show(this, "数据上传中...");

        Map<String,String> map = new HashMap<>();
        // Appending "" turns the id into a String, since the request map only holds strings.
        map.put("productId", info.getProductId()+"");

        JDConnection.connectPost(ConnetUtil.ADD_RECOMMEND_PRODUCT, map, BaseBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object response) {
                handleAddResult((BaseBean) response);
            }

            public void handleAddResult(BaseBean result){

                if (result.getStatus() == 1){
                    ToastUtils.showToast("添加成功");
                    // Appending to the static list before finish lets MineHomePageActivity see the
                    // new product without another request; on any other status nothing is added
                    // and the screen stays open.
                    MineHomePageActivity.recommendProducts.add(info);
                    finish();
                }else {
                    ToastUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络异常9");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }
}
