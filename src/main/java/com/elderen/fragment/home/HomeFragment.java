/*
 * Builds the home screen from two independent requests. loadHomeData fetches banners, products,
 * news and videos in one response, and loadCarousel fetches the scrolling marquee items. Both run
 * when the activity is created, again on pull-to-refresh, and again from the reload button of the
 * error state. The refreshing flag decides whether a home-data request shows the blocking loading
 * dialog or relies on the swipe spinner, and onComplete resets whichever one was used. bannerList
 * is shared between setupBanners, which refills it, and the banner click handler in
 * HomeHeaderListener, which reads it by position.
 */
package com.elderen.fragment.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.databinding.FragmentHomepageBinding;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.home.delicacypromotion.DelicacyPromotionActivity;
import com.elderen.activity.home.maintain.ClientMaintainActivity;
import com.elderen.activity.home.message.MessageMainActivity;
import com.elderen.activity.home.payinterestform.PayInterestFormActivity;
import com.elderen.activity.home.poster.PosterActivity;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.adapter.ChoiceVideoAdapter;
import com.elderen.adapter.HotNewsAdapter;
import com.elderen.adapter.newproduct.NewProductAdapter;
import com.elderen.bean.AppCarousListBean;
import com.elderen.bean.HomePageBean;
import com.elderen.bean.ProductInfoBean;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image.BannerImageLoader;
import com.elderen.common.view.JDFragment;
import com.elderen.common.view.MarqueeTextView;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.webview.WebViewLauncher;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AccordionTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述： 首页的Fragment
 */

public class HomeFragment extends JDFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 轮播图数据
     */
    protected ArrayList<HomePageBean.DataBean.BannerListBean> bannerList = new ArrayList<>();

    private FragmentHomepageBinding binding;
    /**
     * True while a pull-to-refresh is running. onRefresh sets it, the home-data onComplete clears
     * it, and while it is set loadHomeData skips the loading dialog.
     */
    private boolean refreshing = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_homepage, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One listener object handles the layout's header clicks and, through getHeaderListener in
        // setupBanners, banner clicks.
        binding.setHeaderListener(new HomeHeaderListener());
        binding.refreshLayout.setOnRefreshListener(this);
        // The user must pull 400 pixels before a refresh starts.
        binding.refreshLayout.setDistanceToTriggerSync(400);
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.login_tab_text_pass));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Banner 高度为屏幕宽度的 1/1.9
        int bannerHeight = (int) (screenWidth / 1.9);
        // A 1080-pixel-wide screen gives 1080 / 1.9 = 568.4, truncated to 568, so the banner keeps
        // the same aspect on every screen width.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth, bannerHeight);
        binding.banner.setLayoutParams(linearParams);
        // Both loads start here without waiting for each other, and only loadHomeData shows the
        // loading dialog.
        loadHomeData();
        loadCarousel();
    }

    public void setMessageDotVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden dot takes no space.
        binding.functionLayout.ivMessageRed.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }


    @Override
    public void onRefresh() {
        // Set before loading so that loadHomeData skips the dialog and the home-data onComplete
        // stops the spinner instead.
        refreshing = true;
        loadHomeData();
        loadCarousel();
    }

    /**
     * 设置跑马灯
     */
    private void setupMarquee(List<AppCarousListBean.DataBean> data, int padding) {
        // Null or empty data returns early and leaves the marquee view as it was.
        if (data == null || data.size() == 0)
            return;
        // 获取轮播速度
        int switchTime = data.get(0).getTime();
        // The switch time comes from the first item only and is multiplied by 1000 before it is
        // passed; for example, a time of 3 becomes 3000.
        binding.marqueeTv.setVisibility(View.VISIBLE);
        binding.marqueeTv.setMarqueeData(data, switchTime * 1000, new MarqueeTextView.OnMarqueeItemClickListener() {
            @Override
            public void onMarqueeItemClick(View v, int position) {
                // An item opens in a web view only when its URL is non-empty and contains "http"
                // somewhere; other items ignore the tap. The static MainActivity.instance is used
                // as the context, not this fragment's activity.
                if (!StringUtils.isEmpty(data.get(position).getUrl())
                        && data.get(position).getUrl().indexOf("http") > -1) {
                    WebViewLauncher.startWebViewWithUrl(MainActivity.instance, "0", data.get(position).getUrl(), data.get(position).getMessageContent());
                }
            }
        });
    }

    /**
     * 设置最新推荐
     */
    private void setupProducts(List<HomePageBean.DataBean.ProductListBean> products) {
        // A null list leaves the current product list untouched; otherwise each load installs a
        // new adapter in place of the old one.
        if (products != null) {
            List<ProductInfoBean> bestRecommendBeanList = new ArrayList<>();
            // addAll accepts these items because the product list elements are ProductInfoBean,
            // the type NewProductAdapter takes.
            bestRecommendBeanList.addAll(products);
            binding.productLayout.recyclerViewNewProduct.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Nested scrolling is off so the list moves with the enclosing page instead of
            // scrolling on its own.
            binding.productLayout.recyclerViewNewProduct.setNestedScrollingEnabled(false);
            NewProductAdapter newProductAdapter = new NewProductAdapter(bestRecommendBeanList, getActivity());
            binding.productLayout.recyclerViewNewProduct.setAdapter(newProductAdapter);
            newProductAdapter.setOnItemRootClickListener(new NewProductAdapter.OnItemRootClickListener() {
                @Override
                public void onItemRootClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked item is read back from the adapter's data and cast to
                    // ProductInfoBean.
                    ProductDetailActivity.start(getActivity(), (ProductInfoBean) adapter.getData().get(position));
                }
            });
        }
    }

    /**
     * 设置最新资讯
     */
    private void setupInfoList(List<HomePageBean.DataBean.InfoListBean> infoList) {
        if (infoList != null) {
            // The more link shows only with two or more items: one item hides it, and two show it.
            binding.newsLayout.layoutMore.setVisibility(infoList.size() < 2 ? View.GONE : View.VISIBLE);
            // The click listener captures infos and maps a position back to that item's detail
            // URL.
            final List<HomePageBean.DataBean.InfoListBean> infos = new ArrayList<>();
            infos.addAll(infoList);
            binding.newsLayout.recyclerViewHotNews.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.newsLayout.recyclerViewHotNews.setNestedScrollingEnabled(false);
            HotNewsAdapter hotNewsAdapter = new HotNewsAdapter(infos, getActivity());
            binding.newsLayout.recyclerViewHotNews.setAdapter(hotNewsAdapter);
            hotNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    WebViewLauncher.startWebViewWithUrl(getActivity(), "0", infos.get(position).getInfoDetailH5Url(), "新富品读");
                }
            });
        }
    }

    /**
     * 设置精选视频
     */
    private void setupVideos(List<HomePageBean.DataBean.VideoListBean> videoList) {
        if (videoList != null) {
            binding.videoLayout.layoutMore.setVisibility(videoList.size() < 2 ? View.GONE : View.VISIBLE);
            List<HomePageBean.DataBean.VideoListBean> videos = new ArrayList<>();
            videos.addAll(videoList);
            // A two-column grid, unlike the single-column product and news lists.
            binding.videoLayout.recyclerViewChoiceVideo.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            binding.videoLayout.recyclerViewChoiceVideo.setNestedScrollingEnabled(false);
            ChoiceVideoAdapter choiceVideoAdapter = new ChoiceVideoAdapter(videos, getActivity());
            binding.videoLayout.recyclerViewChoiceVideo.setAdapter(choiceVideoAdapter);
            choiceVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    WebViewLauncher.startWebViewWithUrl(getActivity(), "0", videos.get(position).getVideoDetailH5(), "视频详情");
                }
            });
        }
    }

    /**
     * 设置Banner图片列表
     */
    private void setupBanners(List<HomePageBean.DataBean.BannerListBean> bannerListBeans) {
        if (bannerListBeans != null) {
            // Cleared and refilled in place so the banner click handler, which reads bannerList,
            // sees the same order as the images built below.
            bannerList.clear();
            bannerList.addAll(bannerListBeans);
            List<String> images = new ArrayList<>();
            for (HomePageBean.DataBean.BannerListBean bannerListBean : bannerList) {
                // getFileUrlPath turns each banner path into the address handed to the banner.
                images.add(ConnetUtil.getFileUrlPath(bannerListBean.getBannerUrl()));
            }
            //设置图片集合
            binding.banner.setImages(images);
            binding.banner.setIndicatorGravity(7);
            binding.banner.setBannerStyle(1);
            binding.banner.setBannerAnimation(AccordionTransformer.class);
            binding.banner.setDelayTime(5000);
            binding.banner.setImageLoader(new BannerImageLoader());
            binding.banner.setOnBannerListener(binding.getHeaderListener());
            binding.banner.start();
        }
    }

    @Override
    public void onInvisible() {
        // Auto-play follows visibility: it stops when JDFragment reports the fragment hidden and
        // restarts in onVisible.
        super.onInvisible();
        //停止轮播
        binding.banner.stopAutoPlay();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        //开始轮播
        binding.banner.startAutoPlay();
    }

    /**
     * 加载首页数据
     */
    public void loadHomeData() {
        // A pull-to-refresh already shows the swipe spinner, so the blocking dialog appears only
        // on the first load and on reload.
        if (!refreshing) {
            LoadingDialogUtils.show(getActivity(), "数据加载中...", false, false);
        }
        // Posts an empty body with the shared header map from JDConnection.
        JDConnection.connectPost(ConnetUtil.INDEXINFO, new HashMap<>(), HomePageBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object object) {
                handleHomeData((HomePageBean) object);
            }

            @Override
            public void onError(Throwable e) {
                // The error layout replaces the content only when no banner has loaded yet, so a
                // failed refresh keeps the last good content on screen.
                if (bannerList == null || bannerList.size() == 0) {
                    showErrorState(true);
                }
                // e is null when handleHomeData routes a status other than 1 here. That path has
                // already shown the server message, so no second toast appears.
                if (e != null)
                    ToastUtils.showToast( "网络异常");
                // Called by hand so the dialog or spinner is released after a failure.
                onComplete();
            }

            @Override
            public void onComplete() {
                // Undoes whichever indicator loadHomeData used: the spinner for a refresh,
                // otherwise the dialog.
                if (refreshing) {
                    binding.refreshLayout.setRefreshing(false);
                    refreshing = false;
                } else {
                    LoadingDialogUtils.dismiss();
                }
            }

            public void handleHomeData(HomePageBean entity) {
                // On status 1, every section is rebuilt and the error state hidden; each setup
                // method skips its own section when its list is null.
                if (entity.getStatus() == 1) {
                    setupBanners(entity.getData().getBannerList());
                    setupProducts(entity.getData().getProductList());
                    setupInfoList(entity.getData().getInfoList());
                    setupVideos(entity.getData().getVideoList());
                    showErrorState(false);
                } else {
                    ToastUtils.showToast(entity.getMessage());
                    // Reuses the error path with a null throwable. For example, status 0 shows the
                    // message, possibly the error layout, and then ends loading.
                    onError(null);
                }
            }
        });
    }

    private void showErrorState(boolean isError) {
        // The content and the three error views are always toggled opposite to each other.
        binding.contentLayout.setVisibility(isError ? View.GONE : View.VISIBLE);
        binding.errorLayout.resultImage.setVisibility(isError ? View.VISIBLE : View.GONE);
        binding.errorLayout.resultText.setVisibility(isError ? View.VISIBLE : View.GONE);
        binding.errorLayout.reloadButton.setVisibility(isError ? View.VISIBLE : View.GONE);
        // Each call sets a new click listener that replaces the previous one. A reload runs both
        // requests as on the first load, with the dialog unless refreshing is still set.
        binding.errorLayout.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomeData();
                loadCarousel();
            }
        });
    }

    /**
     * 加载跑马灯数据
     */
    public void loadCarousel() {
        JDConnection.disposableFlowPostRequest();
        // Only status 1 with non-null data reaches setupMarquee, which gets a padding argument of
        // 3. The other outcomes go to the empty onError, and the marquee stays as it was.
        JDConnection.flowPostRequest(ConnetUtil.GET_APP_CAROUS_LIST, new HashMap<>(), AppCarousListBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object object) {
                handleCarouselData((AppCarousListBean) object);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleCarouselData(AppCarousListBean responseBean) {

                if (1 == responseBean.getStatus() && responseBean.getData() != null) {
                    setupMarquee(responseBean.getData(), 3);
                }else{
                    onError(null);
                }


            }
        });
    }

    /**
     * Reads bannerList by the clicked position, so it relies on setupBanners having filled the
     * list in the same order as the images.
     */
    public class HomeHeaderListener implements OnBannerListener {
        @Override
        public void OnBannerClick(int position) {
            String h5link = bannerList.get(position).getH5Link();
            // Only links starting with "http" open, so a value beginning "https" passes while an
            // empty or relative link does nothing.
            if (!StringUtils.isEmpty(h5link) && h5link.startsWith("http")) {
                WebViewLauncher.startWebView(getActivity(), "1", "", bannerList.get(position).getH5Link(), bannerList.get(position).getBannerTitle(), false);
            }
        }

        /**
         * Not called from within this class; the instance reaches the layout binding through
         * setHeaderListener.
         */
        public void handleHeaderClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.lin_more_news:
                    // Both more links switch MainActivity.instance to its found tab with the same
                    // first argument. They differ only in the page constant and the final flag.
                    MainActivity.instance.showFoundTab(2, ConstHtmlUtil.HTML_FOUND_INFO, false);
                    break;
                case R.id.lin_more_video:
                    MainActivity.instance.showFoundTab(2, ConstHtmlUtil.HTML_FOUND_COLLEGE, true);
                    break;
                case R.id.lin_head_delicacy:
                    // The native shortcuts each start their own activity from the host, while the
                    // micro-site entry opens HTML_SERVICE_MICRO in a web view instead.
                    intent = new Intent(getActivity(), DelicacyPromotionActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.lin_head_interest:
                    intent = new Intent(getActivity(), PayInterestFormActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.lin_head_consumer:
                    intent = new Intent(getActivity(), ClientMaintainActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.lin_head_poster:
                    intent = new Intent(getActivity(), PosterActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.lin_head_web:
                    WebViewLauncher.startWebView(getActivity(),"1","0", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网",true);
                    break;
                case R.id.lin_head_message:
                    intent = new Intent(getActivity(), MessageMainActivity.class);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    }
}
