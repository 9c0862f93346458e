/*
 * Shows the details of one contract, chosen by the "detailId" intent extra, and lets the user
 * change its status. The detail and the operation log are loaded as two requests that share one
 * loading dialog. The status change runs through a chain of dialogs: pick a status, and for status
 * "5" enter a secondment user's name. If the search finds exactly one user, the status is changed
 * at once. Otherwise the user is matched by phone number among the search results. The status
 * field and updateView are shared across these steps. After a successful change, status "5" closes
 * the screen and any other status reloads both requests.
 */
package com.elderen.activity.mine.contract;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.contract.ContractRecordLogAdapter;
import com.elderen.bean.BaseBean;
import com.elderen.bean.ContractDetailsBean;
import com.elderen.bean.ContractDetailsLogBean;
import com.elderen.bean.ContractUserBean;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.ActivityContractDetailsBinding;
import zhangphil.iosdialog.widget.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractDetailsActivity extends BaseActivity {
    private ActivityContractDetailsBinding binding;
    /**
     * Holds -1 when the extra is missing. In that case no request is made and the screen stays
     * empty.
     */
    private int detailId;
    private List<String> materials = new ArrayList<>();
    /**
     * Backs logAdapter. It is refilled in place, so the adapter keeps using the same list object.
     */
    private List<ContractDetailsLogBean.DataBean.OperateLogsBean> operateLogs = new ArrayList<>();
    private ContractRecordLogAdapter logAdapter;
    private ContractUpdateView updateView;
    /**
     * The status chosen in the status dialog, read later by changeStatus and by its reply handler.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_details);
        detailId = getIntent().getIntExtra("detailId", -1);
        initView();
    }

    private void initView() {
        binding.appTitle.titleText.setText("合同详情");

        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.recyclerViewLog.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewLog.setNestedScrollingEnabled(false);
        logAdapter = new ContractRecordLogAdapter(operateLogs, this);
        binding.recyclerViewLog.setAdapter(logAdapter);

        // One loading dialog covers both requests, and the onComplete of either one dismisses it.
        if (detailId != -1) {
            LoadingDialogUtils.show(this, "数据加载中...");
            loadDetail();
            loadOperateLogs();
        }
    }

    /**
     * updateView is created here, so the status dialogs work only after a detail load has
     * succeeded. The button that opens them is wired in the same call, and each reload replaces
     * updateView.
     */
    private void bindDetails(final ContractDetailsBean.DataBean bean) {
        updateView = new ContractUpdateView(this);
        binding.tvContraProductName.setText(bean.getContraProductName());
        binding.tvStatusName.setText(bean.getStatuName());
        binding.tvUserDate.setText(bean.getUserDate());
        binding.tvContractCode.setText(bean.getContractCode());
        binding.tvOperateType.setText(bean.getOperateTypeName());

        // For example, appStatus 2 with applyStatus 1 shows the update button. appStatus 2 with
        // applyStatus 0, or any other appStatus, hides it.
        if (bean.getAppStatus() == 2 && bean.getApplyStatus() != 0) {
            binding.rtvUpdate.setVisibility(View.VISIBLE);
            binding.rtvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStatusDialog();
                }
            });
        } else {
            binding.rtvUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the container and adds one row per item, numbered from 1. For example, ["A", "B"]
     * gives rows "1 A" and "2 B".
     */
    private void showMaterials(List<String> items) {
        binding.allAuto.removeAllViews();
        for (int j = 0; j < items.size(); j++) {
            // Each row is inflated with no parent and then added to allAuto.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_contract_materials, null);
            RoundTextView rtvNumber;
            TextView tvName;
            rtvNumber = linearLayout.findViewById(R.id.rtv_number);
            tvName = linearLayout.findViewById(R.id.tv_materials_name);
            rtvNumber.setText((j + 1) + "");
            tvName.setText(items.get(j));
            binding.allAuto.addView(linearLayout);
        }
    }

    /**
     * Needs updateView, which exists only after bindDetails has run. The chosen status is read
     * from the tag of the view that updateView builds, and a null tag means nothing was chosen.
     */
    private void showStatusDialog() {
        final View view = updateView.createStatusView();
        final AlertDialog dialog = new AlertDialog(this)
                .builder();
        dialog.setTitle("状态更改")
                .setView(view)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (view.getTag() == null) {
                            ToastUtils.showToast("请选择一个状态");
                        } else {
                            // Kept in a field because changeStatus reads it later, possibly after
                            // the borrow and identity dialogs.
                            status = view.getTag().toString();
                            // status "5" needs a secondment user before submitting
                            if ("5".equals(status)) {
                                showBorrowDialog();
                                // For status "5" this dialog is closed here, and the borrow dialog
                                // takes over.
                                dialog.dismiss();
                            } else {
                                // An empty userId is passed here; changeStatus sends
                                // secondmentUserId only for status "5". This dialog is closed by
                                // changeStatus on success.
                                changeStatus(dialog, "");
                            }
                        }
                    }
                }, false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * The name typed into updateView's field is read with getValue(). A non-empty name is
     * searched, and this dialog is handed on so a later step can close it.
     */
    private void showBorrowDialog() {
        View view = updateView.createNameView("请输入借调对象姓名");
        final AlertDialog dialog = new AlertDialog(this)
                .builder();
        dialog.setTitle("借调对象")
                .setView(view)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String borrowName = updateView.getValue();
                        if (StringUtils.isEmpty(borrowName)) {
                            ToastUtils.showToast("借调对象不能为空");
                        } else {
                            searchUsers(dialog, borrowName);
                        }
                    }
                }, false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * items are the users returned for an ambiguous name search. The typed phone number is matched
     * against them in checkUserByPhone.
     */
    private void showIdentityDialog(final List<ContractUserBean.DataBean> items) {
        View view = updateView.createNameView("请输入借调对象的手机号");
        final AlertDialog dialog = new AlertDialog(this)
                .builder();
        dialog.setTitle("身份验证")
                .setView(view)
                .setMsg("由于该借调对象姓名不具有唯一性，请输入手机号对其进行确认。")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = updateView.getValue();
                        if (StringUtils.isEmpty(phone)) {
                            ToastUtils.showToast("手机号码不能为空");
                        } else {
                            checkUserByPhone(dialog, phone, items);
                        }
                    }
                }, false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * Takes the first item whose phone equals the input exactly. -1 means no match, so no user is
     * expected to have id -1.
     */
    private void checkUserByPhone(AlertDialog dialog, String phone, List<ContractUserBean.DataBean> items) {
        if (items != null && items.size() != 0) {
            int userId = -1;
            for (ContractUserBean.DataBean item : items) {
                if (phone.equals(item.getPhone())) {
                    userId = item.getUserId();
                    break;
                }
            }
            // For example, if the input equals the second item's phone, that item's userId is sent
            // with the status change. If nothing matches, the dialog stays open with a toast.
            if (userId != -1) {
                changeStatus(dialog, userId + "");
            } else {
                ToastUtils.showToast("手机号匹配失败");
            }
        } else {
            ToastUtils.showToast("员工信息验证失败");
        }
    }

    /**
     * Exactly one match changes the status at once, using that user's id, and keeps this dialog
     * for changeStatus to close. Zero or several matches close it and open the phone dialog. With
     * zero matches, checkUserByPhone later shows "员工信息验证失败".
     */
    private void searchUsers(final AlertDialog dialog, String borrowName) {
        LoadingDialogUtils.show(this, "数据加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("name", borrowName);
        JDConnection.connectPost("/contract/getusers", params, ContractUserBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((ContractUserBean) t);
            }

            @Override
            public void onCancel(io.reactivex.disposables.Disposable t) {
                requestDisposable = t;
            }

            public void handleResponse(ContractUserBean response) {
                if (response.getStatus() == 1) {
                    if (response.getData().size() == 1) {
                        // Dismissed before changeStatus shows its own loading dialog.
                        LoadingDialogUtils.dismiss();
                        int userId = response.getData().get(0).getUserId();
                        changeStatus(dialog, userId + "");
                    } else {
                        dialog.dismiss();
                        showIdentityDialog(response.getData());
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                    // null marks a server-side failure, so onError dismisses the dialog without
                    // the "网络异常" toast.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                onComplete();
                if (t != null) {
                    ToastUtils.showToast("网络异常");
                }
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });

    }

    /**
     * Always sends detailId and the stored status, and adds secondmentUserId only when status is
     * "5". The reloads after success show no loading dialog of their own.
     */
    private void changeStatus(final AlertDialog dialog, String userId) {
        LoadingDialogUtils.show(this, "数据加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("detailId", detailId + "");
        params.put("status", status);
        if ("5".equals(status)) {
            params.put("secondmentUserId", userId);
        }

        JDConnection.connectPost("/contract/changestatus", params, BaseBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((BaseBean) t);
            }

            @Override
            public void onCancel(io.reactivex.disposables.Disposable t) {
                requestDisposable = t;
            }

            public void handleResponse(BaseBean response) {
                if (response.getStatus() == 1) {
                    // The dialog passed in is the status dialog for ordinary statuses, and the
                    // borrow or identity dialog for status "5".
                    dialog.dismiss();
                    LoadingDialogUtils.dismiss();
                    ToastUtils.showToast("提交成功");

                    if ("5".equals(status)) {
                        finish();
                    } else {
                        loadDetail();
                        loadOperateLogs();
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                onComplete();
                if (t != null) {
                    ToastUtils.showToast("网络异常");
                }
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Rebinds all fields on status 1. Materials are redrawn only when the list is non-empty, so an
     * empty list leaves the previous rows in place.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("detailId", detailId + "");
        JDConnection.connectPost("/contract/detail", params, ContractDetailsBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((ContractDetailsBean) t);
            }

            @Override
            public void onCancel(io.reactivex.disposables.Disposable t) {
                requestDisposable = t;
            }

            public void handleResponse(ContractDetailsBean response) {
                if (response.getStatus() == 1) {
                    bindDetails(response.getData());
                    if (response.getData().getContractTypes() != null && response.getData().getContractTypes().size() != 0) {
                        showMaterials(response.getData().getContractTypes());
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                onComplete();
                if (t != null) {
                    ToastUtils.showToast("网络异常");
                }
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Replaces the log entries only when the reply holds at least one, so an empty reply leaves
     * the current entries shown.
     */
    private void loadOperateLogs() {
        Map<String, String> params = new HashMap<>();
        params.put("detailId", detailId + "");
        JDConnection.connectPost("/contract/contraDetailOperateLogs", params, ContractDetailsLogBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((ContractDetailsLogBean) t);
            }

            @Override
            public void onCancel(io.reactivex.disposables.Disposable t) {
                requestDisposable = t;
            }

            public void handleResponse(ContractDetailsLogBean response) {
                if (response.getStatus() == 1) {
                    if (response.getData().getOperateLogs() != null && response.getData().getOperateLogs().size() != 0) {
                        operateLogs.clear();
                        operateLogs.addAll(response.getData().getOperateLogs());
                        logAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Unlike the other requests, a failure here shows no toast; it only dismisses the
                // dialog.
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }
}
