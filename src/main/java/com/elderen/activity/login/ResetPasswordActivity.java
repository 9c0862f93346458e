/*
 * Sets a new password for the phone number taken from the "phone" extra. The password must be
 * non-empty and pass a letter-and-digit pattern before it is sent. Status 1 shows a success toast
 * and closes the screen; any other status shows the server's message. No loading dialog is shown,
 * and onError and onComplete are empty.
 */
package com.elderen.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elderen.R;
import com.elderen.bean.BaseBean;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.ResetPasswordBinding;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 重设密码界面
 */
public class ResetPasswordActivity extends AppCompatActivity {

    private String phone;

    private ResetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);

        phone = getIntent().getStringExtra("phone");
        initViews();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The handler is bound in onResume, so a new instance is created on every resume. The
        // submit button works only once the first onResume has run.
        binding.setHandler(new SubmitClickHandler());
    }

    public class SubmitClickHandler {
        public void onSubmitClick(View view) {
            switch (view.getId()) {
                case R.id.btn_submit:
                    submitNewPassword();
                    break;
            }
        }
    }

    private void initViews() {
        binding.activityTitle.titleText.setText("重设密码");
        binding.activityTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 提交新密码重置
     */
    private void submitNewPassword() {
        String password = binding.passwordEdit.getText().toString();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast("密码不能为空!");
        } else {
            // Requires 6 to 18 characters, all of them ASCII letters or digits, with at least one
            // letter and one digit. For example, "abc123" passes, "abcdef" fails for having no
            // digit, and "abc12!" fails because of the "!".
            Pattern pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,18}$");
            if (!pattern.matcher(password).matches()) {
                ToastUtils.showToast("密码需包含英文与数字6~18位");
                return;
            }
            HashMap<String, String> requestMap = new HashMap<>();
            requestMap.put("password", password);
            // The phone is sent exactly as the caller passed it in the extra.
            requestMap.put("userPhone", phone);
            // Uses the shared headers from JDConnection.getHeadMap rather than building the ver
            // and Content-Type map like the other screens.
            JDConnection.connectPost(ConnetUtil.RESET_PASSWORD, requestMap, BaseBean.class, JDConnection.getHeadMap(), new SfObserver<BaseBean>() {
                @Override
                public void onSuccess(BaseBean value) {
                    handleResetResult(value);
                }

                /**
                 * 处理重置密码结果
                 */
                public void handleResetResult(BaseBean value) {
                    // Success only closes this screen. ForgotPasswordActivity has already finished
                    // itself, so the user lands on whatever screen is below it.
                    if (value.getStatus() == 1) { //成功
                        ToastUtils.showToast("重置密码成功!");
                        finish();
                    } else {
                        ToastUtils.showToast(value.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

}
