/*
 * Lists the product's experts in a horizontal row and its questions in a vertical list. Both are
 * filled by one POST to /product/specialistPage for the product in
 * ProductDetailActivity.productInfo. The two adapters are built once in onActivityCreated over
 * this fragment's own lists. loadQuestions then refills those same list objects in place and
 * notifies the adapters, so the lists must not be replaced by new ones. When the reply fails or
 * holds no questions, showEmptyState swaps the question list for an image and a message.
 */
package com.elderen.fragment.productdetail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elderen.R;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.adapter.QuestionAnswer.QuestionAnswerAdapter;
import com.elderen.adapter.QuestionAnswer.SpecialistAdapter;
import com.elderen.bean.SpecialistPageBean;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.FragmentInterlocutionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答: the product's experts and its questions, each question expanding to its answers.
 */
public class InterlocutionFragment extends JDFragment {

    private FragmentInterlocutionBinding binding;

    /**
     * Shared with specialistAdapter; only cleared and refilled, never reassigned.
     */
    private List<SpecialistPageBean.DataBean.SpecialistBean> specialistList = new ArrayList<>();

    /**
     * Shared with questionAdapter in the same way. MultiItemEntity lets the list hold questions
     * and their answers as rows of different kinds.
     */
    private ArrayList<MultiItemEntity> questionList = new ArrayList<>();

    private SpecialistAdapter specialistAdapter;

    private QuestionAnswerAdapter questionAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_interlocution, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout's click binding calls ClickHandler.handleClick on the floating button.
        binding.setInterlocution(new ClickHandler());
        // Two experts per screen width (SpecialistAdapter sizes each item to half the list).
        binding.expertsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        specialistAdapter = new SpecialistAdapter(specialistList, getActivity());
        binding.expertsRecycler.setAdapter(specialistAdapter);
        binding.interlocutionRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        questionAdapter = new QuestionAnswerAdapter(questionList, getActivity());
        binding.interlocutionRecycler.setAdapter(questionAdapter);
        // Runs only after both adapters exist, because the reply handler notifies them.
        loadQuestions();
    }

    /**
     * Data-binding click handler of the floating button: back to the first question.
     */
    public class ClickHandler {
        public void handleClick(View view) {
            // Position 0 is the first row of questionAdapter.
            binding.interlocutionRecycler.smoothScrollToPosition(0);
        }
    }

    /**
     * Shows the empty state with the given text instead of the question list, or hides it.
     */
    private void showEmptyState(boolean isShow, String text) {
        binding.resultImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.resultText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.resultText.setText(text);
        // The question list always takes the opposite visibility of the empty-state views, so
        // exactly one of the two is shown.
        binding.interlocutionRecycler.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取专家与问答
     */
    public void loadQuestions() {
        Map<String, String> map = new HashMap<>();
        // Appending "" turns the id into its string form, since the request map holds only
        // strings.
        map.put("productId", ProductDetailActivity.productInfo.getProductId() + "");
        JDConnection.connectPost("/product/specialistPage", map, SpecialistPageBean.class, JDConnection.getHeadMap(),
                new SfObserver<SpecialistPageBean>() {
                    @Override
                    public void onSuccess(SpecialistPageBean result) {
                        // Only status 1 counts as success; any other status shows the backend's
                        // message and the failure state.
                        if (result.getStatus() == 1) {
                            // Clearing and refilling the same lists means a repeated load replaces
                            // the rows rather than appending to them.
                            specialistList.clear();
                            specialistList.addAll(result.getData().getSpecialistList());
                            specialistAdapter.notifyDataSetChanged();
                            questionList.clear();
                            questionList.addAll(result.getData().getQuestionList());
                            questionAdapter.notifyDataSetChanged();
                            // Only an empty question list shows the no-questions text; an empty
                            // expert list does not.
                            showEmptyState(questionList.isEmpty(), "暂无问答");
                        } else {
                            ToastUtils.showToast(result.getMessage());
                            // A rejected reply, like a network error below, keeps the earlier rows
                            // in the lists but hides the question list behind the load-failure
                            // text.
                            showEmptyState(true, "数据加载失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常");
                        showEmptyState(true, "数据加载失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
