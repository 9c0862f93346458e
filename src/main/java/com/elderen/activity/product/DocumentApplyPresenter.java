/*
 * Backs the document application screen. It fetches the product's remaining investment quota over
 * the network and writes it into the activity's leftAmount field. It fetches the certificate type
 * list and hands it to the activity's showCardTypes. It checks the form before submission, using
 * the activity's productId, customerId, productOrderId and voucherPhotos. validateForm compares
 * the entered amount against leftAmount, so the quota check only uses a fresh value after
 * loadInvestData has succeeded. Validation shows one toast for the first rule that fails and
 * strips spaces from several fields in place along the way.
 */
package com.elderen.activity.product;

import com.elderen.bean.CardTypeBean;
import com.elderen.bean.InvestDataBean;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.ActivityDocumentApplyBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentApplyPresenter {
    private DocumentApplyActivity activity;
    private ActivityDocumentApplyBinding binding;

    public DocumentApplyPresenter(DocumentApplyActivity activity, ActivityDocumentApplyBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    // 查询剩余额度
    public void loadInvestData() {
        // String concatenation turns the activity's productId into the text value the request map
        // needs.
        Map<String, String> map = new HashMap<>();
        map.put("productId", activity.productId + "");
        JDConnection.connectPost(ConnetUtil.COUNT_PRODUCT_INVEST_DATA, map, InvestDataBean.class, JDConnection.getHeadMap(), new SfObserver<InvestDataBean>() {
            @Override
            public void onSuccess(InvestDataBean data) {
                handleInvestData(data);
            }

            public void handleInvestData(InvestDataBean data) {
                // A status other than 1 is treated as a rejection: its message is shown and
                // leftAmount keeps its earlier value.
                if (data.getStatus() != 1) {
                    ToastUtils.showToast(data.getMessage());
                } else {
                    // leftAmount is kept in raw units; validateForm divides it by 10000.0 to
                    // compare it with the amount the user entered in units of ten thousand.
                    activity.leftAmount = data.getData().getLeftInvestAmount();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure leftAmount is not touched, so validateForm goes on using whatever
                // value it held before.
                ToastUtils.showToast("剩余额度获取失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 获取所有类型的证件
    public void loadCardTypes() {
        // This request sends no parameters, so the parameter map is null.
        JDConnection.connectPost(ConnetUtil.GET_CARD_TYPE, null, CardTypeBean.class, JDConnection.getHeadMap(), new SfObserver<CardTypeBean>() {
            @Override
            public void onSuccess(CardTypeBean data) {
                handleCardTypes(data);
            }

            public void handleCardTypes(CardTypeBean data) {
                if (data.getStatus() != 1) {
                    ToastUtils.showToast(data.getMessage());
                } else {
                    // On success the data list is passed to the activity's showCardTypes for
                    // display.
                    activity.showCardTypes(data.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("剩余额度获取失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 表单校验，通过时返回true
    public boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time; every path that does not reach the final success branch falls through to
        // return false.
        if (StringUtils.isEmpty(binding.etClientName.getText().toString())) {
            ToastUtils.showToast("客户姓名不能为空");
        } else {
            // Spaces are removed in place, so later reads of this field get the cleaned text, e.g.
            // "A B" becomes "AB"; the emptiness check runs on the text before stripping.
            binding.etClientName.setText(binding.etClientName.getText().toString().replaceAll(" ", ""));
            if (StringUtils.isEmpty(binding.etCertificateType.getText().toString())) {
                ToastUtils.showToast("证件类型不能为空");
            } else if (StringUtils.isEmpty(binding.etCertificateNumber.getText().toString())) {
                ToastUtils.showToast("证件号码不能为空");
            } else {
                binding.etCertificateNumber.setText(binding.etCertificateNumber.getText().toString().replaceAll(" ", ""));
                // When customerId is -1, the three new-card fields are also required; each is
                // checked and space-stripped in turn, and the first empty one returns false at
                // once.
                if (activity.customerId == -1) {
                    if (StringUtils.isEmpty(binding.newCardInfo.bankNameEdit.getText().toString())) {
                        ToastUtils.showToast("银行名称不能为空");
                        return false;
                    } else {
                        binding.newCardInfo.bankNameEdit.setText(binding.newCardInfo.bankNameEdit.getText().toString().replaceAll(" ", ""));
                    }
                    if (StringUtils.isEmpty(binding.newCardInfo.bankOpeningEdit.getText().toString())) {
                        ToastUtils.showToast("开户行不能为空");
                        return false;
                    } else {
                        binding.newCardInfo.bankOpeningEdit.setText(binding.newCardInfo.bankOpeningEdit.getText().toString().replaceAll(" ", ""));
                    }
                    if (StringUtils.isEmpty(binding.newCardInfo.bankNumberEdit.getText().toString())) {
                        ToastUtils.showToast("银行卡号不能为空");
                        return false;
                    } else {
                        binding.newCardInfo.bankNumberEdit.setText(binding.newCardInfo.bankNumberEdit.getText().toString().replaceAll(" ", ""));
                    }
                }
                if (StringUtils.isEmpty(binding.amountView.getText().toString())) {
                    ToastUtils.showToast("投资金额不能为空");
                } else {
                    // The entered amount is read as a whole number in units of ten thousand, the
                    // same units as minAmount.
                    int investAmount = Integer.parseInt(binding.amountView.getText().toString());
                    int minAmount;
                    // 最低投资金额（单位：万）
                    if (activity.productOrderId == -1) {
                        minAmount = 100;
                    } else {
                        minAmount = 10;
                    }
                    if (investAmount < minAmount) {
                        ToastUtils.showToast("投资金额不能小于" + minAmount + "万");
                    } else if (activity.leftAmount / 10000.0 < investAmount) {
                        ToastUtils.showToast("剩余额度不足，当前剩余额度" + activity.leftAmount / 10000.0 + "万");
                    } else if (activity.voucherPhotos == null || activity.voucherPhotos.size() == 0) {
                        ToastUtils.showToast("必须上传打款凭证");
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
