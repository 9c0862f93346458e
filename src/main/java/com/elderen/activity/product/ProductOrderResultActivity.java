/*
 * Shows the outcome of a submission as a message with two buttons, taking the message and both
 * labels from the launching intent. Where an extra is empty, the layout's own text is kept. The
 * int codeType decides whether the back-to-detail button is shown and which web page the records
 * button opens. Callers go through start(), which puts the four extras under the keys that
 * onCreate reads and then finishes the caller.
 */
package com.elderen.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.common.util.StringUtils;
import com.elderen.databinding.ProductOrderResultBinding;
import com.elderen.webview.WebViewLauncher;

public class ProductOrderResultActivity extends BaseActivity {

    private ProductOrderResultBinding binding;
    /**
     * These defaults are overwritten in onCreate by getStringExtra, which gives null when an extra
     * is absent.
     */
    private String textContent = "";
    private String textLeft = "";
    private String textRight = "";
    /**
     * Holds -1 when the intent has no codeType. No switch case or visibility check matches -1, so
     * the records button then does nothing and the back button stays visible.
     */
    private int codeType;

    /**
     * message is the text shown, leftText the left (records) button label and rightText the right
     * (back) button label.
     * The calling activity is finished, so going back from the result does not return to the form
     * it came from.
     */
    public static void start(Activity activity, String message, String leftText, String rightText, int codeType) {
        Intent intent = new Intent(activity, ProductOrderResultActivity.class);
        intent.putExtra("text_content", message);
        intent.putExtra("text_left", leftText);
        intent.putExtra("text_right", rightText);
        intent.putExtra("codeType", codeType);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_order_result);
        textContent = getIntent().getStringExtra("text_content");
        textLeft = getIntent().getStringExtra("text_left");
        textRight = getIntent().getStringExtra("text_right");
        codeType = getIntent().getIntExtra("codeType", -1);

        initView();
    }

    private void initView() {
        binding.activityTitle.titleText.setText("提交结果");
        binding.activityTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button just finishes, without setting a result.
                finish();
            }
        });

        if (!StringUtils.isEmpty(textContent)) binding.messageText.setText(textContent);
        if (!StringUtils.isEmpty(textLeft)) binding.checkOrderButton.setText(textLeft);
        if (!StringUtils.isEmpty(textRight)) binding.goBackButton.setText(textRight);
        // With codeType 2 or 3 only the records button remains on screen.
        if (codeType == 2 || codeType == 3) binding.goBackButton.setVisibility(View.GONE);

        // 返回详情页
        binding.goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (2 == codeType) {
                    setResult(2);
                }
                finish();
            }
        });

        // 查看提交/预约记录
        binding.checkOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handled case opens a page through WebViewLauncher and then finishes this
                // screen. Case 0, which ProductOrderActivity sends, opens my.html#/about, and
                // cases 1 to 3 open my.html.
                switch (codeType) {
                    case 0:
                        WebViewLauncher.start(ProductOrderResultActivity.this, "my.html#/about");
                        finish();
                        break;
                    case 1:
                        WebViewLauncher.start(ProductOrderResultActivity.this, "my.html");
                        finish();
                        break;
                    case 2:
                        WebViewLauncher.start(ProductOrderResultActivity.this, "my.html");
                        finish();
                        break;
                    case 3:
                        WebViewLauncher.start(ProductOrderResultActivity.this, "my.html");
                        finish();
                        break;
                }
            }
        });
    }
}
