/*
 * Builds the product tab: a grid of packages, a list of products and an error panel, all filled
 * from a single product-list request. The request is sent when the host activity is created, on
 * pull-to-refresh, and from the error panel's reload button, each time for page 1 with 10 rows and
 * no name filter. A successful reply redraws both lists and hides the error panel. A failed or
 * unsuccessful reply shows the error panel only when no products have been loaded yet, so an
 * earlier list stays visible. Both failure paths end in onComplete, which dismisses the loading
 * dialog and stops the refresh spinner.
 */
package com.elderen.fragment.product;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.databinding.ProductFragmentBinding;
import com.elderen.activity.home.message.MessageMainActivity;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.activity.product.ProductListActivity;
import com.elderen.activity.product.SearchProductActivity;
import com.elderen.adapter.newproduct.NewProductAdapter;
import com.elderen.adapter.newproduct.ProductShelfAdapter;
import com.elderen.bean.ProductInfoBean;
import com.elderen.bean.ProductInfoListBean;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFragment extends JDFragment implements SwipeRefreshLayout.OnRefreshListener {
    ProductFragmentBinding binding;
    /**
     * Holds the last successfully loaded products. Whether it is empty decides, in onError, if the
     * error panel replaces the content.
     */
    private List<ProductInfoBean> productList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_productpage, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.setPresenter(new ProductClickListener());

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setDistanceToTriggerSync(400);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.login_tab_text_pass));

        // Initial load. onRefresh and the reload button repeat the same arguments (page 1, 10
        // rows, empty name), so each call in this file asks for the first page.
        loadProducts(1, 10,"");
    }

    /**
     * The view must already exist; messageRedDot sits in the included searchHead layout of the
     * binding.
     */
    public void setMessageDotVisible(boolean visible) {
        binding.searchHead.messageRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        loadProducts(1, 10,"");
    }

    /**
     * Maps the message icon and the search bar to their screens and starts the chosen screen from
     * the host activity.
     */
    public class ProductClickListener {
        public void handleClick(View view) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.img_msg:
                    intent = new Intent(getActivity(), MessageMainActivity.class);
                    break;
                case R.id.rel_search:
                    intent = new Intent(getActivity(), SearchProductActivity.class);
                    break;
            }
            getActivity().startActivity(intent);
        }
    }


    /**
     * isShow true hides the content and shows the error image and reload button; false does the
     * reverse. The reload listener is reattached on each call and replaces the previous one, so
     * only one reload handler is active.
     */
    private void showErrorState(boolean isShow) {
        binding.contentLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        binding.errorLayout.resultImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.errorLayout.reloadButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.errorLayout.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the reload fails, onError calls onComplete, which closes this dialog.
                LoadingDialogUtils.show(getActivity(), "数据加载中...");
                loadProducts(1, 10,"");
            }
        });
    }

    /**
     * A null package list leaves the previous grid untouched. Otherwise each call creates a new
     * three-column layout manager and adapter.
     */
    private void showPackages(final List<ProductInfoListBean.DataBean.PackageListBean> packageList) {
        if (packageList != null) {
            binding.packageRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            ProductShelfAdapter shelfAdapter = new ProductShelfAdapter(packageList, getActivity());
            binding.packageRecycler.setAdapter(shelfAdapter);
            shelfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), ProductListActivity.class);
                    intent.putExtra("title", packageList.get(position).getPackageName());
                    // Appending an empty string turns the id into its string form; for example, 12
                    // becomes "12".
                    intent.putExtra("packageId", packageList.get(position).getPackageId() +"");
                    getActivity().startActivity(intent);

                }
            });
        }
    }


    private void showProducts(final List<ProductInfoListBean.DataBean.ProductListBean> list) {
        if (list != null) {
            // The field is refilled rather than replaced, so it stays the same list object that
            // onError checks. The addAll compiles only because ProductListBean items are
            // assignable to ProductInfoBean.
            productList.clear();
            productList.addAll(list);

            binding.productLayout.newProductList.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.productLayout.newProductList.setNestedScrollingEnabled(false);
            NewProductAdapter productAdapter = new NewProductAdapter(productList, getActivity());
            binding.productLayout.newProductList.setAdapter(productAdapter);

            productAdapter.setOnItemRootClickListener(new NewProductAdapter.OnItemRootClickListener() {
                @Override
                public void onItemRootClick(BaseQuickAdapter adapter, View view, int position) {
                    // Takes the tapped item from the adapter's data, which is productList, and
                    // casts it to ProductInfoBean for the detail screen.
                    ProductDetailActivity.start(getActivity(), (ProductInfoBean) adapter.getData().get(position));
                }
            });
        }
    }


    /**
     * 获取首页商品列表
     */
    public void loadProducts(int page, int row, String name) {
        // clientId and packageId are fixed at "1" and "2", and page and row become strings. So
        // loadProducts(1, 10, "") sends pageNum "1", pageSize "10" and an empty productName.
        Map<String, String> map = new HashMap<>();
        map.put("clientId", 1 + "");
        map.put("packageId", "2");
        map.put("pageNum", page + "");
        map.put("pageSize", row + "");
        map.put("productName", name);
        JDConnection.connectPost(ConnetUtil.PRODUCT_LIST, map, ProductInfoListBean.class, JDConnection.getHeadMap(),
                new SfObserver<ProductInfoListBean>() {

                    @Override
                    public void onSuccess(ProductInfoListBean result) {
                        handleProductResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error panel appears only when nothing has been loaded. After a
                        // successful load, a later failure keeps the old list on screen.
                        if (productList == null || productList.size() == 0) {
                            showErrorState(true);
                        }
                        // A null throwable marks a server reply that was not successful.
                        // handleProductResponse has already shown that reply's message, so the
                        // network toast is skipped.
                        if (e != null) {
                            ToastUtils.showToast("网络异常");
                        }
                        // Called directly so that the loading dialog and the refresh spinner are
                        // also cleared on the failure path.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogUtils.dismiss();
                        binding.refreshLayout.setRefreshing(false);
                    }

                    public void handleProductResponse(ProductInfoListBean result) {
                        // Packages and products are drawn from the same reply, and then the error
                        // panel is hidden. An unsuccessful reply shows the server message and then
                        // calls onError with null to take the failure path.
                        if (result.isSuccess()) {
                            showPackages(result.getData().getPackageList());
                            showProducts(result.getData().getProductList());
                            showErrorState(false);
                        } else {
                            ToastUtils.showToast(getContext(), result.getMessage());
                            onError(null);
                        }
                    }
                });

    }


}
