/*
 * Shows a customer list from the OUTSTANDING_CUSTOMERS endpoint, grouped by the first pinyin
 * letter of each name, with a side bar that jumps to a letter and a search filter. setupViews
 * builds the list, side bar and row click handling, then calls loadCustomers. On success,
 * loadCustomers refills the shared customers list, tags and sorts it, and calls
 * notifyDataSetChanged on the adapter. There is no loading dialog and no empty or failed view;
 * problems only show a toast. Tapping a row opens ClientDetailsUnsettledActivity with that
 * customer's id. filterCustomers needs setupViews to have run first.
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

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.databinding.ClientRecyclerViewBinding;
import com.elderen.activity.home.maintain.ClientDetailsUnsettledActivity;
import com.elderen.bean.OldCustomerBean;
import com.elderen.common.spell.PinyinComparator;
import com.elderen.common.spell.PinyinUtils;
import com.elderen.common.spell.SideBar;
import com.elderen.common.spell.SortAdapter;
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

public class ClientUnsettledFragment extends JDFragment {
    ClientRecyclerViewBinding binding;
    /**
     * Never reassigned: it is the list the adapter is built with in setupViews, and loads change
     * its contents in place.
     */
    private List<OldCustomerBean.DataBean> customers = new ArrayList<>();
    private SortAdapter adapter;
    LinearLayoutManager layoutManager;
    private PinyinComparator letterComparator;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragmetn_client_recyclerview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        letterComparator = new PinyinComparator();
        binding.sideBar.setTextView(binding.tvDialog);
        // The list is empty on a fresh fragment; on view recreation, entries kept from an earlier
        // load are sorted before the adapter is attached.
        Collections.sort(customers, letterComparator);
        layoutManager =  new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new SortAdapter(getActivity(),customers);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ClientDetailsUnsettledActivity.class);
                // The item comes from the adapter's current list, so a filtered position opens the
                // customer shown in that row.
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
                // Only the first character is looked up; -1 means no row carries that letter, so
                // there is no scroll.
                int position = adapter.getPositionForLetter(letter.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position,0);
                }
            }
        });
    }

    private void loadCustomers() {
        // No parameters are sent; the request carries only the header map.
        Map<String,String> map = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.OUTSTANDING_CUSTOMERS, map, OldCustomerBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object data) {
                handleResult((OldCustomerBean) data);
            }

            public void handleResult(OldCustomerBean bean) {
                // A null data list with status 1 counts as a failure and only shows the fixed
                // toast.
                if (bean.getStatus() == 1 && bean.getData() != null) {
                    customers.clear();
                    customers.addAll(bean.getData());
                    // An empty result skips letter tagging and sorting but still reaches
                    // notifyDataSetChanged, so rows shown from earlier data disappear.
                    if (customers != null && customers.size() > 0) {
                        assignLetters(customers);
                        Collections.sort(customers, letterComparator);
                    }
                    // This refreshes the adapter without passing a list; the list the adapter was
                    // created with is customers itself.
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the list and the view stay as they were; nothing is cleared or
                    // retried.
                    ToastUtils.showToast(ApplicationConfig.appContext, "数据获取失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(ApplicationConfig.appContext, "数据获取错误");
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }
    // Index letter is the first pinyin letter of the name, "#" when it is not A-Z.
    private List<OldCustomerBean.DataBean> assignLetters(List<OldCustomerBean.DataBean> customers){
        for (int i = 0;i<customers.size();i++){
            // Example: a name whose pinyin starts with "w" gets "W", while one starting with a
            // digit gets "#".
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
     * An empty query gives back the whole list; otherwise a customer stays when the query is a
     * substring of the real name or a prefix of its pinyin initials in their returned, lower or
     * upper case form.
     */
    public void filterCustomers(String query){
        List<OldCustomerBean.DataBean> filteredList;
        if (TextUtils.isEmpty(query)) {
            // This aliases customers, so the sort below reorders the full list in place.
            filteredList = customers;
        } else {
            filteredList = new ArrayList<>();
            filteredList.clear();
            for (OldCustomerBean.DataBean customer : customers) {
                String name = customer.getRealName();
                if (name.indexOf(query) != -1 || PinyinUtils.toPinyinInitials(name).startsWith(query)
                        || PinyinUtils.toPinyinInitials(name).toLowerCase().startsWith(query)
                        || PinyinUtils.toPinyinInitials(name).toUpperCase().startsWith(query)) {
                    filteredList.add(customer);
                }
            }
        }
        Collections.sort(filteredList, letterComparator);
        adapter.updateData(filteredList);
    }
}
