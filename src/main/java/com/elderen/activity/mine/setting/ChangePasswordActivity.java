/*
 * Runs the second step of a password change: checks the new password locally, then posts it
 * together with its repeat and closes on success. Validation runs in the title's done handler in a
 * fixed order: empty, format, repeat empty, mismatch. The user therefore sees only the first
 * problem, and modifyPassword is reached only when every check passes.
 */
package com.elderen.activity.mine.setting;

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
import com.elderen.databinding.ChangePasswordBinding;

import java.util.HashMap;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity {

    private ChangePasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        initViews();
    }

    private void initViews() {

        binding.titleBinding.titleText.setText("修改密码");
        binding.titleBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.titleBinding.rightText.setVisibility(View.VISIBLE);
        binding.titleBinding.rightText.setText("完成");
        binding.titleBinding.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = binding.newPasswordEdit.getText().toString();
                String repeatPassword = binding.againPasswordEdit.getText().toString();
                // The empty check comes first so an empty field gets its own message rather than
                // the format one.
                if (StringUtils.isEmpty(newPassword)){
                    ToastUtils.showToast("请输入新密码!");
                    return;
                }
                // 6 to 18 characters, letters and digits only, at least one of each
                if (!Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,18}$").matcher(newPassword).matches()){
                    // For example, "abc123" passes, "abcdef" fails for lacking a digit, "abc-12"
                    // fails on the hyphen, and a 19-character string fails on length.
                    ToastUtils.showToast("密码需包含英文与数字6~18位");
                    return;
                }
                if (StringUtils.isEmpty(repeatPassword)){
                    ToastUtils.showToast("请再次输入密码");
                    return;
                }
                // Checked only after both fields are non-empty; equals is case-sensitive, so
                // "Abc123" and "abc123" count as different.
                if (!newPassword.equals(repeatPassword)){
                    ToastUtils.showToast("两次输入的密码不一致");
                    return;
                }

                // Both values go to the server, under the keys password and rePassword, even
                // though they are equal by this point.
                modifyPassword(newPassword,repeatPassword);
            }
        });
    }

    /**
     * Public, and it does no validation of its own, so a caller outside the click handler must
     * apply the rules first.
     */
    public void modifyPassword(String password,String rePassword){

        HashMap<String ,String > map = new HashMap<>();
        map.put("password",password);
        map.put("rePassword",rePassword);

        LoadingDialogUtils.show(this,"数据上传中...");
        JDConnection.connectPost(ConnetUtil.MODIFY_PASSWORD, map, BaseBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseBean) response);
            }

            public void handleResult(BaseBean bean){
                // Only status 1 closes the screen; otherwise the server's message is shown and
                // both fields keep their text.
                if(bean.getStatus()==1){
                    ToastUtils.showToast("密码修改成功!");
                    finish();
                }else{
                    ToastUtils.showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is closed first, then the same network message is shown whatever the
                // Throwable was.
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
