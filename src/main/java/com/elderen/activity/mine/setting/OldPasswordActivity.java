/*
 * Runs the first step of a password change: the user enters the current password, which is posted
 * for checking, and only an accepted reply opens ChangePasswordActivity.
 */
package com.elderen.activity.mine.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.BaseBean;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.OldPasswordBinding;

import java.util.HashMap;

public class OldPasswordActivity extends BaseActivity {

    private OldPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_old_password);
        initViews();
    }

    private void initViews() {
        binding.appTitle.titleText.setText("修改密码");

        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setText("下一步");

        binding.appTitle.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = binding.oldPassword.getText().toString();
                // An empty field is ignored silently, with no toast, unlike the checks on the next
                // screen.
                if (StringUtils.isEmpty(password)){
                    return;
                }
                verifyPassword(password);
            }
        });
    }

    /**
     * Sends only the password; the request headers come from JDConnection.getHeadMap().
     */
    public void verifyPassword(String password){

        HashMap<String ,String > map = new HashMap<>();
        map.put("password",password);

        LoadingDialogUtils.show(this,"数据上传中...");
        JDConnection.connectPost(ConnetUtil.VERIFY_PASSWORD, map, BaseBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseBean) response);
            }

            public void handleResult(BaseBean bean){
                // Success is judged here by isSuccess, not by comparing getStatus with 1 as the
                // other screens do.
                if(bean.isSuccess()){
                    Intent intent = new Intent(OldPasswordActivity.this,ChangePasswordActivity.class);
                    startActivity(intent);
                    // Finishing after startActivity removes this screen from the back stack, so
                    // pressing back on the new-password screen does not return here.
                    finish();
                }else{
                    // A rejected password shows the server's message and leaves the screen open
                    // for another try.
                    ToastUtils.showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any failure closes the dialog and shows the same network message; the typed
                // password stays in the field.
                onComplete();
                ToastUtils.showToast("网络异常");
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }
}
