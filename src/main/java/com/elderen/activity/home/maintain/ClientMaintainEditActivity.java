/*
 * Edits one customer's maintenance details and saves them in a single multipart upload. The
 * customer comes from the intent, or is built empty with id -1 when none is passed. For an
 * existing record, fillCustomerData locks the name and ID number, and the certificate strip and
 * label grid are built from the customer's lists. Photo picks, ID-card recognition and the
 * bank-card and label screens all report back through onActivityResult, where pickerMode decides
 * what a picked image is for. submitCustomer sends the form fields, the joined labels and only the
 * newly picked bitmaps. On success it returns result 102 to the caller that used start().
 */
package com.elderen.activity.home.maintain;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.activity.product.BankCardManageActivity;
import com.elderen.adapter.EligibleProvePhotoAdapter;
import com.elderen.adapter.EligibleProvePhotoAdapter.PhotoItem;
import com.elderen.adapter.LabelManageLibAdapter;
import com.elderen.bean.BaseBean;
import com.elderen.bean.CustomerBean;
import com.elderen.common.util.AppInfoUtil;
import com.elderen.common.util.JsonUtil;
import com.elderen.common.util.OcrUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.BitmapUtils;
import com.elderen.common.util.image2.ImagePicker;
import com.elderen.common.util.image2.ImageUploader;
import com.elderen.common.view.dialog.ActionSheetDialog;
import com.elderen.common.view.dialog.ActionSheetListener;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.databinding.ActivityClientMaintainEditBinding;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户维护-客户详情-客户维护编辑页面
 */
public class ClientMaintainEditActivity extends BaseActivity implements View.OnClickListener {
    private ActivityClientMaintainEditBinding binding;//布局资源

    /**
     * After onCreate this is never null; its id, label list and certificate paths feed the bank
     * screen, label grid, certificate strip and upload.
     */
    private CustomerBean customer;//客户信息
    /**
     * Only the exact value "add" skips fillCustomerData, which leaves name and ID number editable
     * and the ID-card recognition button visible.
     */
    private String action;//操作类型:add(新增维护)，其他为修改维护

    //资格证书图片
    private int certificateCount = 0;
    /**
     * Holds, in order, one URL item (type 3) per existing certificate, then one bitmap item (type
     * 2) per picked photo, then the add placeholder (type 1) while there are fewer than five
     * items. certificateCount is the number of leading URL items.
     */
    private List<PhotoItem> photoItems = new ArrayList<>();// 图片资源
    private EligibleProvePhotoAdapter photoAdapter;// 适配器
    /**
     * Runs parallel to the bitmap items of photoItems: bitmaps[i] is shown at
     * photoItems[certificateCount + i]. Only these bitmaps are uploaded on submit.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Set just before each picker dialog is shown, and read only when the picked image comes back
     * through onImageUriResult.
     */
    private int pickerMode;// 本页面有两个选择照片的操作，用来区别是获取身份证信息(1)还是上传图片(2)

    //客户标签
    private LabelManageLibAdapter labelAdapter;
    /**
     * Replaced in initViews by the customer's label list. onActivityResult then changes it in
     * place with clear and addAll, so labelAdapter, which was given this list, sees the new
     * labels.
     */
    private List<String> labels = new ArrayList<>();// 客户标签


    /**
     * 客户维护编辑入口
     */
    public static void start(Activity activity, CustomerBean customer, String action) {
        Intent intent = new Intent(activity, ClientMaintainEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CustomerBean", customer);
        intent.putExtras(bundle);
        intent.putExtra("action", action);
        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_client_maintain_edit);
        //view controller
        customer = getIntent().getParcelableExtra("CustomerBean");
        action = getIntent().getStringExtra("action");
        if (customer == null) {// add: 从空客户开始, -1 表示还没有客户id
            customer = new CustomerBean();
            customer.setCustomerId(-1);
            // Empty lists are set so that initViews and loadCertificateImages can read labels and
            // certificates without a null list.
            customer.setUserLables(new ArrayList<String>());
            customer.setCertificateImgs(new ArrayList<String>());
        }
        // Runs only after customer is settled, because initViews reads its labels and
        // certificates.
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        //顶部navigationView
        binding.appTitle.titleText.setText("详情维护");
        binding.appTitle.backButton.setOnClickListener(this);
        binding.appTitle.rightText.setText("完成");
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setOnClickListener(this);
        //按钮
        binding.tvIdCardInfoGet.setOnClickListener(this);
        binding.linBank.setOnClickListener(this);
        binding.linLabels.setOnClickListener(this);
        //资格证书图片
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(this);
        imageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerVoucherPhoto.setLayoutManager(imageLayoutManager);
        // The adapter is given photoItems, which the delete and add handlers and addPhotoBitmap
        // change in place before calling notifyDataSetChanged.
        photoAdapter = new EligibleProvePhotoAdapter(photoItems, this);
        binding.recyclerVoucherPhoto.setAdapter(photoAdapter);

        photoAdapter.setOnItemDeleteClickListener(new EligibleProvePhotoAdapter.OnItemDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // bitmapSize is read before removal. Example: with 2 certificates and 3 picked
                // photos the strip is full, 3 == 5 - 2, so after one deletion the add placeholder
                // is appended again. position - certificateCount maps the tapped item to its
                // bitmap, so position 3 removes bitmaps[1].
                int bitmapSize = bitmaps.size();
                photoItems.remove(position);
                bitmaps.remove(position - certificateCount);
                if (bitmapSize == 5 - certificateCount) {
                    photoItems.add(new EligibleProvePhotoAdapter.PhotoItem(1));
                }
                photoAdapter.notifyDataSetChanged();
            }
        });
        photoAdapter.setOnItemAddClickListener(new EligibleProvePhotoAdapter.OnItemAddClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                AppInfoUtil.hideKeyboard(ClientMaintainEditActivity.this);
                // Mode 2 makes the returned image go into the certificate strip rather than to
                // ID-card recognition.
                pickerMode = 2;
                ImagePicker.showPickDialog(ClientMaintainEditActivity.this);
            }
        });
        //填充客户数据(非add)
        if (!"add".equals(action)) {
            fillCustomerData();
        }
        //客户标签信息
        binding.recyclerLabelLib.setLayoutManager(new GridLayoutManager(this, 3));
        labels = customer.getUserLables();
        labelAdapter = new LabelManageLibAdapter(R.layout.item_label, labels, this);
        binding.recyclerLabelLib.setAdapter(labelAdapter);
        // Any touch that ends on the label grid, including a drag, opens the label manager through
        // the same path as tapping linLabels. Returning false leaves the event unconsumed, so the
        // RecyclerView still receives it.
        binding.recyclerLabelLib.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        //当手指触摸到recyclerView时跳转到,LabelManageActivity
                        ClientMaintainEditActivity.this.onClick(binding.linLabels);
                        break;
                }
                return false;
            }
        });
        //显示已经存在的证书
        loadCertificateImages();
    }

    /**
     * 填充客户数据
     */
    private void fillCustomerData() {
        //客户信息，客户账户，银行卡号
        binding.etClientName.setText(customer.getRealName());
        binding.etCertificateNumber.setText(customer.getCardNo());
        binding.tvClientNumber.setText(customer.getCilentAccount());
        binding.tvBankNumber.setText(customer.getBankCard());
        // An existing customer's name and ID number cannot be edited here, and the recognition
        // button that would overwrite them is hidden.
        binding.etClientName.setEnabled(false);
        binding.etCertificateNumber.setEnabled(false);
        //获取身份证隐藏,但是仍然可以添加银行卡
        binding.tvIdCardInfoGet.setVisibility(View.GONE);
        binding.linBank.setOnClickListener(this);
        //风险属性,风险测试,风险等级ratingbar
        binding.etRiskType.setText(customer.getRiskType());
        // Only status 1 is shown as verified; every other value, including 0, is shown as
        // unverified.
        binding.tvRiskTestStatus.setText(customer.getRiskTestStatus() == 1 ? "已验证" : "未验证");
        binding.ratingBar.setScore(customer.getAssessLevel());
    }

    /**
     * 加载资格证书图片
     */
    private void loadCertificateImages() {
        List<String> certificateImgs = customer.getCertificateImgs();
        if (certificateImgs != null) {
            // certificateCount is fixed here and used as the offset between photoItems positions
            // and bitmaps indexes.
            certificateCount = certificateImgs.size();
            for (int i = 0; i < certificateImgs.size(); i++) {
                // Stored certificate paths are turned into full file URLs by ConnetUtil before
                // display.
                final String urlPath = ConnetUtil.getFileUrlPath(certificateImgs.get(i));
                System.out.println("test log urlPath" + i + " = " + urlPath);
                PhotoItem item = new PhotoItem(urlPath, 3);
                photoItems.add(item);
            }
        }
        // The add placeholder is shown only with room left, so a customer with five certificates
        // gets no add button.
        if (photoItems.size() < 5) {
            photoItems.add(new EligibleProvePhotoAdapter.PhotoItem(1));
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 把图片数据添加到适配器当中
     *
     * @param photoBitmap bitmap
     */
    private void addPhotoBitmap(Bitmap photoBitmap) {
        // The last item is taken to be the add placeholder. It is removed, the new photo goes in
        // its place, and it is put back only while fewer than five items remain. Example: [c, c,
        // b, b, add] becomes [c, c, b, b, b] with no placeholder.
        bitmaps.add(photoBitmap);
        PhotoItem lastPhotoItem = photoItems.get(photoItems.size() - 1);
        photoItems.remove(photoItems.size() - 1);
        //把照片加入到adapter当中
        PhotoItem bitmapItem = new PhotoItem(photoBitmap, 2);
        photoItems.add(bitmapItem);
        if (photoItems.size() < 5) {
            photoItems.add(lastPhotoItem);
        }
        photoAdapter.notifyDataSetChanged();//刷新
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_backButton://放弃编辑
                // Leaving asks for confirmation; "确定" is the dialog's only item, at position 0,
                // and only that finishes the screen.
                dialog = new ActionSheetDialog("", "放弃编辑", "取消", null, new String[]{"确定"},
                        ClientMaintainEditActivity.this, ActionSheetDialog.DialogStyle.Alert, new ActionSheetListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            finish();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.navigation_rightText://完成
                submitCustomer();
                break;
            case R.id.tv_id_card_info_get://识别身份证，填充客户信息
                // Mode 1 sends the picked image to ID-card recognition, which fills the name and
                // ID number fields.
                pickerMode = 1;
                ImagePicker.showPickDialog(this);
                break;
            case R.id.lin_add_photo://上传资格证书
                pickerMode = 2;
                ImagePicker.showPickDialog(this);
                break;
            case R.id.lin_bank://销户,绑定,维护银行卡
                Intent linkBankIntent = new Intent(ClientMaintainEditActivity.this, BankCardManageActivity.class);
                // A new customer passes -1 here. The new number comes back in onActivityResult
                // under request code 100.
                linkBankIntent.putExtra("customerId", customer != null ? customer.getCustomerId() : -1);
                startActivityForResult(linkBankIntent, 100);
                break;
            case R.id.lin_labels://跳转到客户标签管理界面
                Intent labelIntent = new Intent(this, LabelManageActivity.class);
                // The key spelling "lables" is the one LabelManageActivity reads and returns. The
                // cast needs the customer's list to be an ArrayList, or it throws
                // ClassCastException.
                labelIntent.putStringArrayListExtra("lables", (ArrayList<String>) customer.getUserLables());
                startActivityForResult(labelIntent, 101);
                break;
            default:
                break;
        }
    }

    /**
     * 提交信息客户修改的信息
     */
    private void submitCustomer() {
        //1.标签
        String tags = StringUtils.join(labels, ",");
        //2.评测等级
        int assessLevel = (int) binding.ratingBar.getScore();//评测等级
        // Labels are joined with commas, so ["A", "B"] is sent as "A,B". The rating score is
        // truncated by the int cast, so 3.5 is sent as 3. A new customer is sent with customerId
        // "-1".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("assessLevel", assessLevel + "");
        paramMap.put("customerId", customer.getCustomerId() + "");
        paramMap.put("realName", binding.etClientName.getText().toString());
        paramMap.put("cardNo", binding.etCertificateNumber.getText().toString());
        paramMap.put("riskType", binding.etRiskType.getText().toString());
        paramMap.put("userLables", tags);
        paramMap.put("bankCard", binding.tvBankNumber.getText().toString());
        //4.发出请求
        LoadingDialogUtils.show(ClientMaintainEditActivity.this, "数据上传中...");

        // Only the bitmaps picked on this screen go up, under the part name
        // "investorCertificateFile"; existing certificates are not re-sent. OkHttp runs these
        // callbacks off the main thread, so dialog and toast work goes through runOnUiThread.
        ImageUploader.uploadBitmaps(ConnetUtil.SAVE_CUSTOMER_DETAILS, paramMap, "investorCertificateFile", bitmaps).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismiss();
                        ToastUtils.showToast("网络异常，请稍后再试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the callback thread; only the resulting bean is
                // handed to the UI thread.
                String responseText = response.body().string();

                final BaseBean result = JsonUtil.fromJson(responseText, BaseBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismiss();
                        // Status 1 returns result 102 and closes the screen. Status -1 goes to the
                        // shared login-expired handling. Any other status shows the server's
                        // message and keeps the form open.
                        if (result.getStatus() == 1) {
                            ToastUtils.showToast("保存成功!");
                            setResult(102, new Intent());
                            finish();
                        } else if (result.getStatus() == -1) {
                            JDConnection.handleLoginExpired(-1, result.getMessage());
                        } else {
                            ToastUtils.showToast(result.getMessage());
                        }
                    }
                });
            }
        });
    }

    private void onPhotoUriPicked(Uri imageUri) {
        // An empty path means the URI could not be resolved to a file, and nothing is added.
        String imagePath = ImagePicker.getRealPathFromUri(this, imageUri);
        if (!"".equals(imagePath)) {
            Bitmap bitmap = BitmapUtils.decodeFile(imagePath);
            addPhotoBitmap(bitmap);
        }
    }

    private void onImageUriResult(Uri imageUri) {
        // pickerMode decides the use of the image. Any value other than 1 or 2, such as the
        // initial 0, ignores the result.
        switch (pickerMode) {
            case 1: // 识别身份证
                OcrUtil.recognizeIdCardImage(this, imageUri, binding.etClientName, binding.etCertificateNumber);
                break;
            case 2: // 上传证书
                onPhotoUriPicked(imageUri);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 (album) and 2 (camera) carry picked images. Code 100 comes back from the
        // bank-card screen and 101 from the label screen.
        switch (requestCode) {
            case 1: // 相册
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                Uri imageUri = data.getData();
                onImageUriResult(imageUri);
                break;
            case 2: // 拍照
                // The camera branch does not read data; it takes the photo's URI from
                // ImagePicker.cameraImageUri.
                if (resultCode != RESULT_OK) return;
                Uri photoUri = ImagePicker.cameraImageUri;
                onImageUriResult(photoUri);
                break;
            case 100:
                // Only result code 100 carries a "bankCard" extra; any other result leaves the
                // shown number unchanged.
                if (resultCode == 100) {
                    String bankNumber = data.getStringExtra("bankCard");
                    binding.tvBankNumber.setText(bankNumber);
                }
                break;
            case 101:
                // Matches LabelManageActivity's setResult(101) with the "lables" extra. Leaving
                // that screen with its back button sends no result, so the labels stay as they
                // were. The local labels shadows the field, hence this.labels.
                if (resultCode == 101) {
                    ArrayList<String> labels = data.getStringArrayListExtra("lables");
                    if (labels != null) {
                        this.labels.clear();
                        this.labels.addAll(labels);
                        labelAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key shows the same confirmation dialog as the title bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog = new ActionSheetDialog("", "放弃编辑", "取消", null, new String[]{"确定"},
                    ClientMaintainEditActivity.this, ActionSheetDialog.DialogStyle.Alert, new ActionSheetListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 0:
                            finish();
                            break;
                    }
                }
            });
            dialog.show();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // After a grant, code 6 opens the camera and code 7 the gallery; a denial only shows a
        // toast.
        if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.openCamera(this);
            } else {
                Toast.makeText(ApplicationConfig.appContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.openGalleryWithPermission(this);
            } else {
                Toast.makeText(ApplicationConfig.appContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
