/*
 * Edits one profile field chosen by the type extra: 1 is phone, 2 is email and 3 is nickname.
 * initView shows the matching input row filled with the stored value and, for the nickname, adds
 * input filters. The title bar's right button calls submit, which checks the value and posts it
 * under a field-specific key. On status 1 it writes the value to the same preference key the
 * profile screen reads, then finishes. The email and nickname types share one input field.
 */
package com.elderen.activity.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.BaseBean;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.ActivityMineInformationEditBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MineInformationEditActivity extends BaseActivity {

    private ActivityMineInformationEditBinding binding;

    /**
     * Read once in onCreate and -1 when the extra is absent. With -1 no row is shown and submit
     * takes its last branch, which uses the nickname key.
     */
    private int type;

    /**
     * Kept in a field so the success handler stores exactly the value that was sent, not whatever
     * the input holds when the reply arrives.
     */
    private String editedValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_information_edit);
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", -1);
        }
        initView();
    }

    private void initView() {
        if (type == 1) {
            binding.appTitle.titleText.setText("修改手机");
            binding.phoneRow.setVisibility(View.VISIBLE);

            binding.txtPhone.setText(PrefsUtil.getString("phone"));
        } else if (type == 2) {
            binding.appTitle.titleText.setText("修改邮箱");
            binding.emailRow.setVisibility(View.VISIBLE);
            binding.emailInput.setText(PrefsUtil.getString("useEmail"));
        } else if (type == 3) {
            binding.appTitle.titleText.setText("修改昵称");
            // The nickname reuses the email row with its own label and hint.
            binding.emailRow.setVisibility(View.VISIBLE);
            binding.tvEmail.setText("昵称");
            binding.emailInput.setHint("字数限制10以内");
            binding.emailInput.setText(PrefsUtil.getString("nickname"));
            // Puts the cursor after the prefilled nickname so typing appends to it.
            binding.emailInput.setSelection(binding.emailInput.getText().length());

            // Rejects the whole inserted chunk if any part matches. Returning an empty string
            // drops the insertion, and returning null keeps it unchanged, so a paste with one
            // emoji inserts nothing.
            InputFilter filter = new InputFilter() {

                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    Matcher emojiMatcher = emoji.matcher(source);
                    if (emojiMatcher.find()) {
                        ToastUtils.showToast("暂不支持输入表情");
                        return "";
                    }
                    return null;
                }
            };
            // The emoji filter runs before LengthFilter(10). LengthFilter counts UTF-16 chars, so
            // the cap is 10 chars, not 10 visible symbols.
            binding.emailInput.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(10)});
        }
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setText("完成");
        binding.appTitle.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }


    /**
     * Returns true at the first char that isEmojiCharacter flags; an empty string returns false.
     */
    private boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }


    // 不在合法 XML 字符范围内的字符视为表情
    private boolean isEmojiCharacter(char codePoint) {
        // Each char is one UTF-16 unit, so a character outside the BMP arrives as two surrogate
        // halves in 0xD800 to 0xDFFF, and no accepting range covers them. For example, U+1F600
        // becomes 0xD83D 0xDE00, and 0xD83D returns true. Control chars other than tab, newline
        // and carriage return also return true, while 0x0 returns false.
        if (codePoint == 0x0)
            return false;
        else if (codePoint == 0x9)
            return false;
        else if (codePoint == 0xA)
            return false;
        else if (codePoint == 0xD)
            return false;
        else if ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
            return false;
        else if ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
            return false;
        else if ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF))
            return false;
        else
            return true;
    }

    /**
     * Chooses the input, parameter key and endpoint from type, checks the value, then posts it. In
     * the nickname branch containsEmoji flags any surrogate char, a wider test than the input
     * filter's pattern.
     */
    private void submit() {
        String key;
        String url;
        if (type == 1) {
            editedValue = binding.txtPhone.getText().toString();
            key = "userPhone";
            url = ConnetUtil.MODIFY_USER_PHONE;
        } else if (type == 2) {
            editedValue = binding.emailInput.getText().toString();
            key = "userEmail";
            url = ConnetUtil.MODIFY_USER_EMAIL;
        } else {
            editedValue = binding.emailInput.getText().toString();
            if (containsEmoji(editedValue)) {
                ToastUtils.showToast("暂不支持输入表情");
                return;
            }
            key = "nickName";
            url = ConnetUtil.UPDATE_NICKNAME;
        }

        // Only the length is checked. An 11-char string goes on to the request, and any other
        // length is refused with a toast before a request is made.
        if (type == 1 && editedValue.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(key, editedValue);
        // The loading dialog is closed in onComplete.
        LoadingDialogUtils.show(MineInformationEditActivity.this, "数据上传中...");
        JDConnection.connectPost(url, params, BaseBean.class, JDConnection.getHeadMap(),
                new SfObserver() {
                    // Not an override; onSuccess casts its result to BaseBean and passes it here.
                    // The screen stays open on a non-1 status, so the user can correct the value
                    // and submit again.
                    public void handleResult(BaseBean bean){
                        if (bean.getStatus() != 1) {
                            ToastUtils.showToast(ApplicationConfig.appContext,bean.getMessage());
                        } else {
                            // These keys are the ones refreshUserInfo in MineInformationActivity
                            // reads, so the profile screen shows the new value when it resumes.
                            if (type == 1) {
                                PrefsUtil.putString("phone", editedValue);
                            } else if (type == 2) {
                                PrefsUtil.putString("useEmail", editedValue);
                            } else if (type == 3) {
                                PrefsUtil.putString("nickname", editedValue);
                            }
                            ToastUtils.showToast("修改成功");
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((BaseBean)o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showToast("网络异常");
                        // Calls onComplete directly so a failed request also closes the loading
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
