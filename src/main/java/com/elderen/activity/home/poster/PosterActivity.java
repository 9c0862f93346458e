/*
 * Loads all poster types and posters in one request and shows one tab with a PosterFragment per
 * type. loadPosters shows a loading dialog and posts the request; a response with status 1 hides
 * the failure layout and passes the data to bindPosterData, which groups posters by type and then
 * calls setupTabs. Any other status, or a network error, shows the failure layout, whose reload
 * button calls loadPosters again. postersByType is public and kept in the same order as the tabs,
 * and each fragment is given its tab index.
 */
package com.elderen.activity.home.poster;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.elderen.R;
import com.elderen.databinding.PosterBinding;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.FragmentViewPageAdapter;
import com.elderen.bean.PosterCustomBean;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.fragment.poster.PosterFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * @description 海报
 */

public class PosterActivity extends BaseActivity {

    private PosterBinding binding;
    private List<PosterCustomBean.DataBean.PostTypeListBean> postTypes;

    /**
     * One list of posters for each type, in the order of postTypes; bindPosterData appends to it
     * and never clears it.
     */
    public List<List<PosterCustomBean.DataBean.PosterListBean>> postersByType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_poster);

        initTitleBar();
        loadPosters();
    }

    private void initTitleBar() {
        binding.appTitle.titleText.setText("海报");
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 为控件绑定数据
     */
    private void bindPosterData(PosterCustomBean.DataBean data) {

        postTypes = data.getPostTypeList();

        // With no types, no tabs or fragments are set up.
        if (postTypes == null || postTypes.size() == 0) {

        } else {
            List<String> nameList = new ArrayList<>();
            List<PosterCustomBean.DataBean.PosterListBean> posterList;
            for (PosterCustomBean.DataBean.PostTypeListBean postType : postTypes) {
                nameList.add(postType.getTypeName());
                // Adds an empty list per type first, so postersByType index i always matches
                // postTypes index i even when a type has no posters.
                posterList = new ArrayList<PosterCustomBean.DataBean.PosterListBean>();
                postersByType.add(posterList);
            }

            String[] tabArray = nameList.toArray(new String[nameList.size()]);

            List<PosterCustomBean.DataBean.PosterListBean> posterListAll = data.getPosterList();
            if (posterListAll == null || posterListAll.size() == 0) {
                setupTabs(tabArray);
            } else {
                // Each poster is added to the list of every type whose typeId equals its own; a
                // poster matching none of them is left out.
                for (PosterCustomBean.DataBean.PosterListBean poster : posterListAll) {
                    for (int i = 0; i < postTypes.size(); i++) {
                        if (poster.getTypeId() == postTypes.get(i).getTypeId()) {
                            postersByType.get(i).add(poster);
                        }
                    }
                }
                setupTabs(tabArray);
            }
        }
    }

    private void setupTabs(String[] tabArray) {
        binding.tb.setTabTitles(tabArray).init();
        binding.tb.setSelectedColor(ContextCompat.getColor(this, R.color.login_tab_text));
        binding.tb.setContainer(binding.viewpager);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        PosterFragment fragment;
        // tabArray has one entry per postType, so postTypes.get(i) always exists here.
        for (int i = 0; i < tabArray.length; i++) {

            Bundle bundle = new Bundle();
            fragment = new PosterFragment();
            // posterPosition is the fragment's index into postersByType; posterType is its type
            // id.
            bundle.putInt("posterPosition", i);
            bundle.putInt("posterType", postTypes.get(i).getTypeId());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        binding.viewpager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), fragmentList));
        binding.viewpager.setCurrentItem(0);
    }

    private void loadPosters() {
        // The dialog is dismissed in onComplete, which onError also calls, so a failure closes it
        // too.
        LoadingDialogUtils.show(this, "数据加载中...");

        HashMap<String, String> posterParams = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.POSTER_INDEX, posterParams, PosterCustomBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((PosterCustomBean) o);
            }

            public void handleResponse(PosterCustomBean response) {
                if (response.getStatus() == 1) {
                    PosterActivity.this.setPageState(0);

                    bindPosterData(response.getData());
                } else {
                    ToastUtils.showToast(response.getMessage());
                    // Passing null reuses the failure path without the network error toast, since
                    // the server message was already shown.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null)
                    ToastUtils.showToast("网络异常");
                onComplete();
                PosterActivity.this.setPageState(2);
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
     * Only 0 (content shown) and 2 (failure with reload) change anything; other values are
     * ignored.
     */
    private void setPageState(int state) {
        switch (state) {
            case 0:
                binding.layoutDefault.rootLayout.setVisibility(View.GONE);
                break;
            case 2:
                binding.layoutDefault.rootLayout.setVisibility(View.VISIBLE);
                binding.layoutDefault.resultImage.setImageResource(R.mipmap.default_failed);
                binding.layoutDefault.resultText.setText("...加载失败...");
                binding.layoutDefault.reloadButton.setVisibility(View.VISIBLE);
                binding.layoutDefault.reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadPosters();
                    }
                });
                break;
        }
    }
}
