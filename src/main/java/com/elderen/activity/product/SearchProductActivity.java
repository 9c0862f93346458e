/*
 * Searches products by name, lists the results and opens ProductDetailActivity for a tapped row. A
 * search starts from the keyboard's search action or the title's right text, and both ignore empty
 * input. Each response clears and refills the shared productList that the adapter was built on,
 * then notifies the adapter. LoadStateUtil switches a shared state view to a numbered state: 0
 * when results exist, 1 when the list is empty and 2 on failure, where tapping the view repeats
 * the search with the current text. The request's disposable reaches requestDisposable through
 * onCancel.
 */
package com.elderen.activity.product;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.newproduct.NewProductAdapter;
import com.elderen.bean.ProductInfoBean;
import com.elderen.bean.ProductInfoListBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.SearchPushProductBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：产品搜索的Activity
 */
public class SearchProductActivity extends BaseActivity implements View.OnClickListener {

    private SearchPushProductBinding binding;
    private NewProductAdapter adapter;
    /**
     * The adapter is built on this list object, and each result is cleared and refilled into it in
     * place before notifyDataSetChanged.
     */
    private List<ProductInfoBean> productList = new ArrayList<>();
    private int pageNum = 1; // 分页页码
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_push_product);

        initView();
    }

    private void initView() {
        binding.searchTitle.backButton.setOnClickListener(this);
        binding.searchTitle.rightText.setText("搜索");
        binding.searchTitle.rightText.setVisibility(View.VISIBLE);
        binding.searchTitle.rightText.setOnClickListener(this);

        // 软键盘回车按钮搜索的实现
        binding.searchTitle.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for the search action consumes it even when the text is empty.
                // Any other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = binding.searchTitle.searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        searchProducts(text);
                    }
                    return true;
                }
                return false;
            }
        });

        // The name list is hidden, so results appear only in searchRecyclerView.
        binding.nameRecyclerView.setVisibility(View.GONE);

        // RecyclerView 展示搜索出来的列表
        binding.searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewProductAdapter(productList, this);
        binding.searchRecyclerView.setAdapter(adapter);
        adapter.setOnItemRootClickListener(new NewProductAdapter.OnItemRootClickListener() {
            @Override
            public void onItemRootClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter passed to the callback, so the position indexes
                // the data that adapter holds.
                ProductDetailActivity.start(SearchProductActivity.this, (ProductInfoBean) adapter.getData().get(position));
            }
        });

        // 设置搜索默认为空的缺省图像
        binding.defaultView.resultImage.setImageResource(R.mipmap.default_no_data);
        binding.defaultView.resultText.setText("空空如也~~");
        // The empty-state view stays hidden until the first response sets a load state.
        binding.defaultView.rootLayout.setVisibility(View.GONE);
    }

    public void searchProducts(String keyword) {
        // The keyword is stored here, but the error retry reads the edit box again rather than
        // this field.
        this.keyword = keyword;
        Map<String, String> params = new HashMap<>();
        params.put("clientId", "1");
        params.put("pageNum", pageNum + "");
        params.put("productName", this.keyword);
        LoadingDialogUtils.show(this, "数据加载中...");
        JDConnection.connectPost(ConnetUtil.PRODUCT_LIST, params, ProductInfoListBean.class, JDConnection.getHeadMap(), new SfUnObserver<ProductInfoListBean>() {

            @Override
            public void onSuccess(ProductInfoListBean t) {
                handleProductList(t);
            }

            public void handleProductList(ProductInfoListBean productInfoListBean) {
                // A status of 1 and a non-null product list are both needed. Anything else shows
                // the server message and goes through onError(null).
                if (productInfoListBean.getStatus() == 1 && productInfoListBean.getData().getProductList() != null) {
                    List<ProductInfoListBean.DataBean.ProductListBean> list = productInfoListBean.getData().getProductList();
                    productList.clear();
                    productList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Example: three results give state 0, and an empty list gives state 1.
                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout, productList.size() > 0 ? 0 : 1, binding.searchRecyclerView);
                } else {
                    ToastUtils.showToast(productInfoListBean.getMessage());
                    // Passing null shows the retry state and dismisses the loading dialog without
                    // the network toast, because that toast appears only for a real exception.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // setLoadState returns the view that receives the retry listener, and the retry
                // searches again only when the edit box is not empty.
                LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 2, binding.searchRecyclerView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = binding.searchTitle.searchEdit.getText().toString();
                        if (!StringUtils.isEmpty(text)) {
                            searchProducts(text);
                        }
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

            @Override
            public void onCancel(io.reactivex.disposables.Disposable disposable) {
                // Keeps the disposable on the activity field so it can be reached outside this
                // callback.
                SearchProductActivity.this.requestDisposable = disposable;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_backButton:  // 返回
                finish();
                break;
            case R.id.navigation_rightText:  // 搜索
                String text = binding.searchTitle.searchEdit.getText().toString();
                if (StringUtils.isEmpty(text)) {
                    return;
                }
                // The edit text is read again instead of reusing text, and both hold the same
                // string here.
                searchProducts(binding.searchTitle.searchEdit.getText().toString());
                break;
        }
    }
}
