/*
 * Lets the user edit the sign text for a personal poster and returns it, with the stored real
 * name, to the activity that opened it. Save puts both values in the result under poster_name and
 * poster_sign with result code 100, which PosterDetailActivity checks for. Leaving through the
 * back button sets no result, so the caller keeps its current text.
 */
package com.elderen.activity.home.poster;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.elderen.R;
import com.elderen.databinding.ActivityEditPosterBinding;
import com.elderen.activity.base.BaseActivity;
import com.elderen.common.util.PrefsUtil;

/**
 * @description 个人身份海报编辑页面
 */

public class EditPosterActivity extends BaseActivity {

    private ActivityEditPosterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_poster);

        initViews();
    }

    private void initViews() {

        binding.appTitle.titleText.setText("海报编辑");

        /*返回按钮*/
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /*保存按钮*/
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setText("保存");
        binding.appTitle.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = binding.etName.getText().toString();
                String sign = binding.etSign.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("poster_name", name);
                intent.putExtra("poster_sign", sign);
                // Result code 100 is what PosterDetailActivity tests before it reads the two
                // extras.
                setResult(100, intent);
                finish();
            }
        });

        /*获取姓名*/
        binding.etName.setText(PrefsUtil.getStringOrEmpty("realName"));
        // The name is taken from the stored realName preference and locked, so only the sign can
        // change.
        binding.etName.setEnabled(false);
    }
}
