/*
 * Shows a customer list from the VOLUME_CUSTOMERS endpoint, sorted and grouped by the first pinyin
 * letter of each name, with a side bar that jumps to a letter and a search filter.
 * onActivityCreated runs setupViews, which builds the list and side bar and then calls
 * loadCustomers. loadCustomers shows a loading dialog, refills the shared customers list, tags
 * each entry through assignLetters, sorts it and hands it to the adapter. showState then switches
 * between the list, an empty view and a failed view with a reload button. filterCustomers uses the
 * adapter and comparator that setupViews creates, so it works only after the view is set up.
 */
package com.elderen.fragment.maintain;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elderen.R;
import com.elderen.databinding.ClientRecyclerViewBinding;
import com.elderen.activity.home.maintain.ClientDetailsActivity;
import com.elderen.bean.OldCustomerBean;
import com.elderen.common.spell.PinyinComparator;
import com.elderen.common.spell.PinyinUtils;
import com.elderen.common.spell.SideBar;
import com.elderen.common.spell.SortAdapter;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientTradedFragment extends JDFragment {

    ClientRecyclerViewBinding binding;
    /**
     * The one list instance for this fragment: loads refill it with clear and addAll and never
     * reassign it, so the adapter and the empty-query filter case keep pointing at the same data.
     */
    private List<OldCustomerBean.DataBean> customers = new ArrayList<>();
    private SortAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Created in setupViews and used for every sort here, including the ones in the load callback
     * and filterCustomers.
     */
    private PinyinComparator letterComparator;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragmetn_client_recyclerview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits until the activity exists because the layout manager and adapter are built
        // with getActivity().
        setupViews();
    }

    private void setupViews() {
        letterComparator = new PinyinComparator();
        binding.sideBar.setTextView(binding.tvDialog);
        // On a fresh fragment the list is still empty here; if the view is recreated on the same
        // instance, entries from an earlier load get sorted before the adapter sees them.
        Collections.sort(customers, letterComparator);
        layoutManager =  new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same list object as customers. loadCustomers hands it back, since
        // filterCustomers may have given the adapter another list.
        adapter = new SortAdapter(getActivity(),customers);
        adapter.setShowType(true);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ClientDetailsActivity.class);
                // getItem reads from the list the adapter currently holds, so after a filter the
                // position maps to the filtered row rather than to an index in customers.
                intent.putExtra("customerId",((OldCustomerBean.DataBean) adapter.getItem(position)).getCustomerId());
                startActivity(intent);
            }
        });
        setupSideBar();
        loadCustomers();
    }

    private void setupSideBar() {
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetter(String letter) {
                // Only the first character of the touched letter is used; -1 means no row has that
                // letter, and the list then stays where it is.
                int position = adapter.getPositionForLetter(letter.charAt(0));
                if (position != -1) {
                    // An offset of 0 puts the first row for that letter at the top of the list.
                    layoutManager.scrollToPositionWithOffset(position,0);
                }
            }
        });
    }

    private void loadCustomers() {
        LoadingDialogUtils.show(getActivity(),"数据加载中...");
        // No body parameters are sent; the request carries only the shared header map.
        Map<String,String> map = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.VOLUME_CUSTOMERS, map, OldCustomerBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object data) {
                handleResult((OldCustomerBean) data);
            }

            public void handleResult(OldCustomerBean bean) {
                // A status of 1 with a null data list takes the failure branch and shows the
                // server message.
                if (bean.getStatus() == 1 && bean.getData() != null) {
                    customers.clear();
                    customers.addAll(bean.getData());
                    // An empty result clears the list, but the adapter is not updated, so the
                    // no-data view covers it.
                    if (customers != null && customers.size() > 0) {
                        assignLetters(customers);
                        Collections.sort(customers, letterComparator);
                        adapter.updateData(customers);
                        showState(STATE_SUCCESS);
                    }else{
                        showState(STATE_NO_DATA);
                    }
                } else {
                    // The server's message is shown here, and onError(null) then skips the network
                    // toast but still shows the failed view and closes the dialog.
                    ToastUtils.showToast(bean.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null throwable marks a status failure passed on from handleResult rather than
                // a network error.
                if (e!=null){
                    ToastUtils.showToast("网络异常");
                }
                showState(STATE_FAILED);
                // Called directly so that the loading dialog is dismissed on both failure paths.
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Only showState reads these values; any other value leaves both views as they are.
     */
    public static final int STATE_SUCCESS = 0x0;
    public static final int STATE_NO_DATA = 0x1;
    public static final int STATE_FAILED = 0x2;
    private void showState(int state){
        switch (state){
            case STATE_SUCCESS:
                binding.defaultView.rootLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_DATA:
                binding.defaultView.rootLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.defaultView.resultImage.setImageResource(R.mipmap.default_no_data);
                binding.defaultView.resultText.setText("空空如也~~");
                binding.defaultView.reloadButton.setVisibility(View.GONE);
                break;
            case STATE_FAILED:
                binding.defaultView.rootLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.defaultView.resultImage.setImageResource(R.mipmap.default_failed);
                binding.defaultView.resultText.setText("...加载失败...");
                binding.defaultView.reloadButton.setVisibility(View.VISIBLE);
                // A new listener replaces the old one each time the failed state is shown; a
                // reload shows the loading dialog again.
                binding.defaultView.reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadCustomers();
                    }
                });
                break;
        }
    }

    // Index letter is the first pinyin letter of the name, "#" when it is not A-Z.
    private List<OldCustomerBean.DataBean> assignLetters(List<OldCustomerBean.DataBean> customers){
        for (int i = 0;i<customers.size();i++){
            // Example: if the converted name starts with "3", the letter "3" fails the [A-Z] test
            // below and the entry is tagged "#".
            String letter = PinyinUtils.toPinyin(customers.get(i).getRealName()).substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                customers.get(i).setLetters(letter.toUpperCase());
            }else {
                customers.get(i).setLetters("#");
            }
        }
        return customers;
    }
    /**
     * An empty or null query restores the full list; otherwise a customer is kept when the query
     * appears anywhere in the real name or is a prefix of the pinyin initials.
     */
    public void filterCustomers(String query){
        List<OldCustomerBean.DataBean> filteredList;
        if (TextUtils.isEmpty(query)) {
            filteredList = customers;
        } else {
            filteredList = new ArrayList<>();
            filteredList.clear();
            for (OldCustomerBean.DataBean customer : customers) {
                String name = customer.getRealName();
                // The initials are compared as returned, lowercased and uppercased, but the query
                // itself is not changed. If the initials are "ZS", both "zs" and "ZS" match, while
                // "Zs" matches only if the initials start with it as returned.
                if (name.indexOf(query) != -1 || PinyinUtils.toPinyinInitials(name).startsWith(query)
                        || PinyinUtils.toPinyinInitials(name).toLowerCase().startsWith(query)
                        || PinyinUtils.toPinyinInitials(name).toUpperCase().startsWith(query)) {
                    filteredList.add(customer);
                }
            }
        }
        // With an empty query this sorts customers itself in place; a filtered list is a new list,
        // so customers keeps all entries for the next query.
        Collections.sort(filteredList, letterComparator);
        adapter.updateData(filteredList);
    }

}
