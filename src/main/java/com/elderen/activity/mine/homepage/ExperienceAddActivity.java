/*
 * Lets the user type a new saying and save it. A counter tracks the typed length, and the right
 * title button posts the text under the key "ana" to SAVE_USER_ANA. On status 1 the activity
 * returns result code 1 with the text as the "ana" extra and closes. On any other outcome it shows
 * the server or network message and stays open, so the user can try again.
 */
package com.elderen.activity.mine.homepage;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.AnaBean;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.ActivityExperienceAddBinding;

import java.util.HashMap;
import java.util.Map;

public class ExperienceAddActivity extends BaseActivity implements View.OnClickListener {

    private ActivityExperienceAddBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_experience_add);
        initViews();
    }

    private void initViews() {
        binding.appTitle.titleText.setText("语录心得");
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setText("完成");

        binding.appTitle.backButton.setOnClickListener(this);
        binding.appTitle.rightText.setOnClickListener(this);

        binding.etExperience.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rewritten on every change as the current length over 100; for example, 37 typed
                // characters shows "37/100".
                binding.tvTextCount.setText(charSequence.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 保存
     */
    private void save() {
        // Stops before any request when StringUtils.isEmpty reports the field as empty, and shows
        // a prompt instead.
        if (StringUtils.isEmpty(binding.etExperience.getText().toString())) {
            ToastUtils.showToast("请输入语录心得");
            return;
        }

        // The dialog is closed in handleSave or onError, not in onComplete, which is empty.
        LoadingDialogUtils.show(this, "数据上传中...", false);
        Map<String, String> map = new HashMap<>();
        map.put("ana", binding.etExperience.getText().toString());
        JDConnection.connectPost(ConnetUtil.SAVE_USER_ANA, map, AnaBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object result) {
                handleSave((AnaBean) result);
            }

            public void handleSave(AnaBean anaBean) {
                if (anaBean.getStatus() == 1) {
                    LoadingDialogUtils.dismiss();
                    ToastUtils.showToast("保存成功");

                    Intent intent = new Intent();
                    // The text is read from the field again once the reply arrives, rather than
                    // reusing the map value that was sent.
                    intent.putExtra("ana", binding.etExperience.getText().toString());//返回上个页面
                    // Result code 1 is the value ExperienceManageActivity checks before it passes
                    // the text on.
                    setResult(1, intent);
                    finish();

                } else {
                    ToastUtils.showToast(ApplicationConfig.appContext, anaBean.getMessage());
                    // A null throwable tells onError the failure came from the server, so only the
                    // dialog is closed and the network toast is skipped.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss();
                if (e != null)
                    ToastUtils.showToast("网络异常");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // One listener serves both title buttons, told apart by the ids of the title's back button
        // and right text.
        switch (view.getId()) {
            case R.id.navigation_backButton:
                finish();
                break;
            case R.id.navigation_rightText:
                save();
                break;
        }
    }
}
