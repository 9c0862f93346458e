/*
 * A two-step order form for a product, with voucher photos. It puts the buyer's name, ID and bank
 * card into the screen, then locks them. Step 0 is editable; the presenter's validateForm gates
 * the move to step 1, a read-only confirmation whose button calls submitOrder. The button's tag
 * holds the current step, and onClick, confirmDiscard and setStepState all read or write it.
 * customerId and productOrderId pick among three cases: a new customer entering a card, a known
 * customer with a bound card, or an additional order. pickAction is set before the image picker
 * opens and tells onActivityResult whether a returned image is scanned or kept as a voucher.
 */
package com.elderen.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.databinding.ActivityDocumentApplyBinding;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.BankCardManageAdapter;
import com.elderen.adapter.VoucherPhotoAdapter;
import com.elderen.bean.BaseBean;
import com.elderen.bean.CardTypeBean;
import com.elderen.bean.CustomerInfoBean;
import com.elderen.common.util.AppInfoUtil;
import com.elderen.common.util.JsonUtil;
import com.elderen.common.util.OcrUtil;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.BitmapUtils;
import com.elderen.common.util.image2.ImagePicker;
import com.elderen.common.util.image2.ImageUploader;
import com.elderen.common.view.dialog.ActionSheetDialog;
import com.elderen.common.view.dialog.ActionSheetListener;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentApplyActivity extends BaseActivity implements View.OnClickListener {
    private ActivityDocumentApplyBinding        binding;
    private VoucherPhotoAdapter                 photoAdapter;
    /**
     * Decoded voucher bitmaps, shared with photoAdapter and handed to the uploader in submitOrder;
     * onClick caps the list at five.
     */
    public List<Bitmap> voucherPhotos = new ArrayList<>();

    public int productId;
    public String productName;
    public int customerId;
    /**
     * Besides the default of -1, a real order id also selects the additional-order address and the
     * "追加成功" result in submitOrder.
     */
    public int productOrderId;//追加的话不为-1
    /**
     * Read only in goToResult, where a value of 1 turns the result type into 3.
     */
    private int customsType;
    public double leftAmount;

    //图片选择用途（0：扫描银行卡，1：扫描身份证，2：打款凭证）
    private int pickAction;
    /**
     * When present, its card type is sent instead of the spinner position, and setStepState keeps
     * the name and number fields locked.
     */
    private CustomerInfoBean.DataBean customerInfo;
    private int bankCardId;//绑定的银行卡Id
    private String bankName;//绑定的银行卡银行名称
    private String bankCard;//绑定的银行卡卡号
    private String bankSubName;//绑定的银行卡开户行
    private List<CardTypeBean.DataBean> cardTypes = new ArrayList<>();//证件类型

    private DocumentApplyPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter gets this binding before the extras are read; initViews must run after
        // them because it reads productName, customerId and productOrderId.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_document_apply);
        presenter = new DocumentApplyPresenter(this, binding);
        // -1 marks a customer without an id: the new-card form and OCR scanning are used instead
        // of a bound card.
        customerId = getIntent().getIntExtra("customerId", -1);
        productId = getIntent().getIntExtra("productId", -1);
        productName = getIntent().getStringExtra("productName");
        productOrderId = getIntent().getIntExtra("productOrderId", -1);
        leftAmount = getIntent().getDoubleExtra("leftAmount", -1);
        customsType = getIntent().getIntExtra("customsType", -1);
        customerInfo = getIntent().getParcelableExtra("CustomerInfoBean");
        initViews();
        // This runs after initViews so that the field locks it applies are not overwritten by
        // updateCustomerView.
        if (customerInfo != null) fillCustomerInfo(customerInfo);
        presenter.loadInvestData();
        presenter.loadCardTypes();
    }

    private void initViews() {
        binding.appTitle.titleText.setText("报单申请");
        binding.appTitle.backButton.setOnClickListener(this);
        binding.tvCardChange.setOnClickListener(this);
        binding.tvIdCardInfoGet.setOnClickListener(this);
        binding.linPhotoUpload.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.recyclerVoucherPhoto.setLayoutManager(new LinearLayoutManager(this));
        photoAdapter = new VoucherPhotoAdapter(voucherPhotos, this);
        binding.recyclerVoucherPhoto.setAdapter(photoAdapter);

        photoAdapter.setOnItemDeleteClickListener(new VoucherPhotoAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View view, int position) {
                // The position comes from the adapter, so the list and the adapter must stay in
                // the same order.
                voucherPhotos.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });

        binding.textProductName.setText(productName);

        updateCustomerView();
        // Additional orders start at 10, the same figure updateCustomerView sets as the minimum
        // when there is a customer id.
        if (productOrderId != -1) {
            binding.amountView.setText("10");
        }
    }

    /**
     * Builds the name list in the same order as cardTypes. A spinner position is then the type's
     * index in this list, and submitOrder sends that index as cardType.
     */
    public void showCardTypes(List<CardTypeBean.DataBean> cardTypes) {
        this.cardTypes = cardTypes;
        List<String> cardTypeStrList = new ArrayList<>();
        for (int i = 0; i < this.cardTypes.size(); i++) {
            cardTypeStrList.add(this.cardTypes.get(i).getName());
        }
        if (cardTypes != null) {
            ArrayAdapter<String> cardTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cardTypeStrList);
            cardTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spSpinner.setAdapter(cardTypeAdapter);
        }
    }

    /*根据是否有客户Id更新相关View*/
    private void updateCustomerView() {
        // There are three outcomes. A known customer on a new order shows the bound card with
        // "换卡". A known customer adding to an order also sets a minimum of 10 and hides both
        // action links. Any other customer sees the new-card form, where the same link reads
        // "扫描获取信息".
        if (customerId != -1) {
            binding.bankCardInfo.getRoot().setVisibility(View.VISIBLE);
            if (productOrderId == -1) {
                binding.tvCardChange.setText("换卡");
            } else {
                binding.amountView.setMinMoney(10);
                binding.tvCardChange.setVisibility(View.GONE);
                binding.tvIdCardInfoGet.setVisibility(View.GONE);
                binding.etClientName.setEnabled(false);
                binding.etCertificateType.setEnabled(false);
                binding.etCertificateNumber.setEnabled(false);
            }
        } else {
            binding.newCardInfo.getRoot().setVisibility(View.VISIBLE);
            binding.tvCardChange.setText("扫描获取信息");
        }
    }

    /*
     * 设置第一步或者第二步
     * visibility 是否显示功能按钮 0：显示， 8：隐藏
     * enabled 是否可以继续填写信息
     * stepId 第一步还是第二步（0：第一步，1：第二步）
     * */
    private void setStepState(int visibility, boolean enabled, String stepId) {
        // The visibility and enabled states are applied in bulk here; the per-customer exceptions
        // are restored further down.
        binding.tvCardChange.setVisibility(visibility);
        binding.tvIdCardInfoGet.setVisibility(visibility);
        binding.linPhotoUpload.setVisibility(visibility);
        binding.btnNext.setText("1".equals(stepId) ? "确认提交" : "下一步");
        // The tag "1" marks step 1; onClick and confirmDiscard compare against this string.
        binding.btnNext.setTag(stepId);
        binding.etClientName.setEnabled(enabled);
        binding.etCertificateType.setEnabled(enabled);
        binding.etCertificateNumber.setEnabled(enabled);
        binding.newCardInfo.bankNameEdit.setEnabled(enabled);
        binding.newCardInfo.bankOpeningEdit.setEnabled(enabled);
        binding.newCardInfo.bankNumberEdit.setEnabled(enabled);
        binding.amountView.setEnabled(enabled);
        // The adapter change and the customer-specific restores below run only when at least one
        // voucher photo exists.
        if (voucherPhotos == null || voucherPhotos.size() == 0) return;
        // On step 1 the photos cannot be deleted; on step 0 they can.
        if ("1".equals(stepId)) {
            photoAdapter.setDeletable(false);
            photoAdapter.notifyDataSetChanged();
        } else {
            photoAdapter.setDeletable(true);
            photoAdapter.notifyDataSetChanged();
        }
        // This re-applies the per-customer view after the bulk visibility change above; for an
        // additional order, for example, it hides tvCardChange again.
        updateCustomerView();
        // Name and number on file stay read-only, and the ID scan link stays hidden, even on step
        // 0.
        if (customerInfo != null) {
            binding.etClientName.setEnabled(false);
            binding.etCertificateNumber.setEnabled(false);
            binding.tvIdCardInfoGet.setVisibility(View.GONE);
        }
    }

    //填充数据
    private void fillCustomerInfo(CustomerInfoBean.DataBean data) {
        // The bank fields are kept on the activity because submitOrder sends them for a known
        // customer, rather than the displayed text.
        bankCardId = data.getBankCardId();
        bankName = data.getBankName();
        bankCard = data.getBankCard();
        bankSubName = data.getBankSubName();
        fillIdCard(data.getRealName(), data.getCardNo(), data.getCardType());
        fillBankCard(bankName, bankCard, bankSubName);
    }

    //填充身份证信息
    private void fillIdCard(String realName, String cardNo, int cardType) {
        binding.etClientName.setText(realName);//姓名
        binding.etCertificateNumber.setText(cardNo);//证件号码
        // Type 0 is shown as an ID card; every other value is shown as "其他证件".
        binding.etCertificateType.setText(cardType == 0 ? "身份证" : "其他证件");//证件类型
        binding.etClientName.setEnabled(false);
        binding.etCertificateNumber.setEnabled(false);
        binding.tvIdCardInfoGet.setVisibility(View.GONE);
    }

    //填充银行卡相关数据
    private void fillBankCard(String bankName, String cardNo, String subBankName) {
        binding.bankCardInfo.tvBankName.setText(bankName);//银行卡名称
        // Only the display is masked; bankCard keeps the full number for submission.
        binding.bankCardInfo.tvCardNumber.setText(BankCardManageAdapter.maskCardNo(cardNo));//银行卡号
        binding.bankCardInfo.tvBankSub.setText(subBankName);//开户行
        BankCardManageAdapter.applyBankTheme(binding.bankCardInfo.layoutRoot, binding.bankCardInfo.ivBankLogo, bankName);//刷新主题
    }

    //第二步时返回第一步，否则提示放弃编辑
    private void confirmDiscard() {
        // On step 1 the back action returns to editable step 0, with no dialog.
        if ("1".equals(binding.btnNext.getTag())) {
            setStepState(View.VISIBLE, true, "0");
        }else{
            dialog = new ActionSheetDialog("",
                    "放弃编辑",
                    "取消",
                    null,
                    new String[]{"确定"},
                    DocumentApplyActivity.this,
                    ActionSheetDialog.DialogStyle.Alert,
                    new ActionSheetListener() {
                        @Override
                        public void onItemClick(Object option, int index) {
                            // Index 0 is the single "确定" option and closes the screen; "取消" leaves
                            // the form open.
                            if (index == 0)
                                finish();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next://下一步或者确认提交
                if ("1".equals(this.binding.btnNext.getTag())) {
                    submitOrder();
                } else {
                    // The form moves to step 1 only when the presenter's validation passes.
                    if (presenter.validateForm()) {
                        setStepState(View.GONE, false, "1");//调整到第二步
                        // The view scrolls back to the top so the confirmation view starts at the
                        // top of the form.
                        this.binding.scrollView.scrollTo(0, 0);
                    }
                }
                break;
            case R.id.navigation_backButton://放弃编辑
                confirmDiscard();
                break;
            case R.id.tv_id_card_info_get://图片扫描获取身份证信息
                AppInfoUtil.hideKeyboard(DocumentApplyActivity.this);
                // The picker result comes back later through onActivityResult, which reads this
                // value to send the image to ID card OCR.
                pickAction = 1;
                ImagePicker.showPickDialog(DocumentApplyActivity.this);
                break;
            case R.id.tv_card_change://换卡(或者图片扫描获取银行卡信息)
                if(customerId!=-1){//换卡
                    Intent bankCardManageIntent = new Intent(this, BankCardManageActivity.class);
                    bankCardManageIntent.putExtra("customerId", customerId);
                    // Request code 100 is matched in onActivityResult, which expects result code
                    // 100 from the card manager.
                    startActivityForResult(bankCardManageIntent, 100);//换卡
                }else{//图片扫描获取银行卡信息
                    AppInfoUtil.hideKeyboard(DocumentApplyActivity.this);
                    pickAction = 0;
                    ImagePicker.showPickDialog(DocumentApplyActivity.this);
                }
                break;
            case R.id.lin_photo_upload://打款凭证图片上传
                // With five photos already held, the picker is not opened.
                if (voucherPhotos.size() == 5) {
                    ToastUtils.showToast("打款凭证不能超过5张");
                    return;
                }
                pickAction = 2;
                ImagePicker.showPickDialog(DocumentApplyActivity.this);
                break;
        }

    }

    //提交订单
    private void submitOrder() {
        // All values are sent as strings; spaces are stripped from typed text.
        Map<String, String> body = new HashMap<>();
        //客户信息
        body.put("cardNo", binding.etCertificateNumber.getText().toString().replaceAll(" ", ""));
        // A known customer keeps the card type on file; a new one sends the spinner position, which
        // is the type's index in the loaded list (0, the ID card, when the list did not load).
        body.put("cardType", (customerInfo != null ? customerInfo.getCardType() : Math.max(binding.spSpinner.getSelectedItemPosition(), 0)) + "");
        body.put("source", "android");
        body.put("userId", PrefsUtil.getInt(ApplicationConfig.appContext, "userId", -1) + "");
        body.put("productId", productId + "");
        body.put("realName", binding.etClientName.getText().toString().replaceAll(" ", ""));
        // The amount text must be a whole number, since Integer.parseInt throws on anything else.
        body.put("investAmount", Integer.parseInt(binding.amountView.getText().toString()) + "");
        //接口地址
        String address = ConnetUtil.SUBMIT_ORDER;
        // A known customer on a new order sends type 1 with bankCardId to SUBMIT_ORDER. A known
        // customer on an additional order sends productOrderId to ADDITIONAL_ORDER. Any other
        // customer sends type 2 with the typed card fields to SUBMIT_ORDER.
        if (customerId != -1) {
            body.put("customerId", customerId + "");
            body.put("bankCard", bankCard);
            body.put("bankName", DocumentApplyActivity.this.bankName);//银行类型
            body.put("bankSubName", bankSubName);
            body.put("type", "1");//1：选择已绑定银行卡
            if (productOrderId == -1) {
                body.put("bankCardId", bankCardId + "");
            } else {
                body.put("productOrderId", productOrderId + "");
                address = ConnetUtil.ADDITIONAL_ORDER;//接口地址为追加订单
            }
        } else {
            body.put("type", "2");//2：新增银行卡
            body.put("bankCard", binding.newCardInfo.bankNumberEdit.getText().toString().replaceAll(" ", ""));
            body.put("bankName", binding.newCardInfo.bankNameEdit.getText().toString().replaceAll(" ", ""));
            body.put("bankSubName", binding.newCardInfo.bankOpeningEdit.getText().toString().replaceAll(" ", ""));
        }
        // Both callbacks dismiss this dialog.
        LoadingDialogUtils.show(DocumentApplyActivity.this, "数据上传中");
        // The OkHttp call is enqueued, so both callbacks run off the main thread; each one
        // switches back with runOnUiThread before touching views.
        ImageUploader.uploadBitmaps(address, body, "payEvidence", voucherPhotos).enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismiss();
                        ToastUtils.showToast("网络异常，请重新提交订单");
                    }
                });
            }

            @Override
            public void onResponse(Call httpCall, final Response httpResponse) throws IOException {
                // The response body is read and parsed on the network thread; only the parsed bean
                // is passed to the UI runnable.
                final BaseBean baseBean = JsonUtil.fromJson(httpResponse.body().string(), BaseBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismiss();
                        // Status 1 means success. 802 means the order is locked but still goes to
                        // the result screen. -1 hands off to the login-expired handler. Any other
                        // status shows the server message.
                        if (baseBean.getStatus() == 1) {
                            if (productOrderId == -1) {
                                goToResult("恭喜，报单成功！", 1);
                            } else {
                                goToResult("恭喜，追加成功！", 2);
                            }
                        } else if (baseBean.getStatus() == 802) {
                            goToResult("该笔订单存在异常，暂时锁定，请知悉！", 1);
                        } else if(baseBean.getStatus() == -1){
                            //需要重新登录
                            JDConnection.handleLoginExpired(-1, baseBean.getMessage());
                        }else {
                            ToastUtils.showToast("报单异常，" + baseBean.getMessage());
                        }

                    }
                });
            }
        });
    }

    //显示操作结果
    private void goToResult(String tipsText, int operaType) {
        // The final argument is 1 for a new order and 2 for an additional order, unless
        // customsType is 1, which forces 3.
        ProductOrderResultActivity.start(DocumentApplyActivity.this, tipsText, "查看报单记录", "返回详情页", customsType==1?3:operaType);//1:报单，2：追加
    }

    //*****************************************图片选择**************************************//
    //保存照片并更新相关视图
    private void handlePhoto(Uri uri, Intent data) {
        String photoPath = ImagePicker.getRealPathFromUri(DocumentApplyActivity.this, uri);
        if ("".equals(photoPath)) {
            return;
        }
        // The full decoded bitmap stays in memory in voucherPhotos until the upload.
        Bitmap photoBitmap = BitmapUtils.decodeFile(photoPath);
        voucherPhotos.add(photoBitmap);
        photoAdapter.notifyDataSetChanged();
    }

    private void handlePickResult(Uri imageUri, Intent data) {
        // pickAction was set by onClick just before the picker opened: 0 means bank card OCR, 1
        // means ID card OCR and 2 means a voucher photo.
        switch (pickAction) {
            case 0://扫描银行卡
                // OCR writes the recognised number straight into the new-card number field.
                OcrUtil.recognizeBankCardImage(DocumentApplyActivity.this, imageUri, binding.newCardInfo.bankNumberEdit);
                break;
            case 2://打款凭证
                handlePhoto(imageUri, data);
                break;
            case 1://扫描身份证
                // OCR fills the name and certificate number fields directly.
                OcrUtil.recognizeIdCardImage(DocumentApplyActivity.this, imageUri, binding.etClientName, binding.etCertificateNumber);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is not called, so the back key is routed only through
            // confirmDiscard.
            confirmDiscard();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://相册选择
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A gallery pick carries its image as the Intent's data Uri.
                        handlePickResult(data.getData(), data);
                    }
                }
                break;
            case 2://相机选择
                if (resultCode == Activity.RESULT_OK) {
                    // A camera result uses the Uri that ImagePicker holds in cameraImageUri, so
                    // data is not needed here.
                    handlePickResult(ImagePicker.cameraImageUri, data);
                }
                break;
            case 100:
                // Result code 100, not RESULT_OK, marks a chosen card; its fields replace the
                // bound card used by submitOrder.
                if (resultCode == 100) {//银行卡管理界面返回选中的银行卡信息
                    bankCardId = data.getIntExtra("bankCardId", -1);
                    bankCard = data.getStringExtra("bankCard");
                    bankName = data.getStringExtra("bankName");
                    bankSubName = data.getStringExtra("bankSubName");
                    fillBankCard(bankName, bankCard, bankSubName);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 6 reopens the camera and request 7 the gallery once the first permission in the
        // result is granted.
        if (requestCode == 6) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.openCamera(DocumentApplyActivity.this);
            } else {
                Toast.makeText(ApplicationConfig.appContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 7) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.openGalleryWithPermission(DocumentApplyActivity.this);
            } else {
                Toast.makeText(ApplicationConfig.appContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
