/*
 * Shows one category of posters in a two-column grid and opens a detail screen when a poster is
 * tapped. The fragment arguments pick the category: posterPosition indexes into the host
 * PosterActivity's postersByType. That means the host must be that activity and must already hold
 * the list when onActivityCreated runs. The image URLs are built in the same order as the poster
 * list, so a grid position can be handed straight to the detail screen as an index into the URL
 * list.
 */
package com.elderen.fragment.poster;

import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.databinding.PosterFragmentBinding;
import com.elderen.activity.home.poster.PosterActivity;
import com.elderen.activity.home.poster.PosterDetailActivity;
import com.elderen.adapter.PosterAdapter;
import com.elderen.bean.PosterCustomBean;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConnetUtil;

import java.util.ArrayList;
import java.util.List;

public class PosterFragment extends JDFragment {
    private PosterFragmentBinding binding;
    private int posterType, posterPosition;
    List<PosterCustomBean.DataBean.PosterListBean> posterList;

    public ArrayList<String> imageUrls = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_poster, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both values default to -1 when the key is missing. getArguments() must be non-null, or
        // this line throws.
        posterType = getArguments().getInt("posterType", -1);
        posterPosition = getArguments().getInt("posterPosition", -1);
        loadPosters();
    }

    private void loadPosters() {
        posterList = ((PosterActivity)getActivity()).postersByType.get(posterPosition);
        // A missing entry returns before the layout manager and adapter are set, so the grid shows
        // nothing.
        if (posterList == null) {
            return;
        }
        // The list is cleared before refilling so that a repeat call does not append duplicates.
        // For example, three posters always give exactly three URLs, and index 2 matches grid
        // position 2.
        imageUrls.clear();
        for (PosterCustomBean.DataBean.PosterListBean posterBean : posterList) {
            imageUrls.add(ConnetUtil.getFileUrlPath(posterBean.getPosterUrl()));
        }

        binding.recyclerViewPoster.setLayoutManager(new GridLayoutManager(getContext(), 2));
        PosterAdapter posterAdapter = new PosterAdapter(posterList, getActivity());
        binding.recyclerViewPoster.setAdapter(posterAdapter);

        posterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), PosterDetailActivity.class);
                // Sends the whole URL list plus the tapped index, so the detail screen gets every
                // poster of this category. Tapping the third cell sends position 2.
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("imgUrlList", imageUrls);
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(getActivity());
                startActivity(intent, activityOptions.toBundle());
            }
        });
    }
}
