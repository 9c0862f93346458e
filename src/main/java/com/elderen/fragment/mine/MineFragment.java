/*
 * Shows the signed-in user's profile summary and sends taps on its entries to other screens or web
 * pages. When the host activity is created, the fragment installs the click presenter and posts a
 * user-info request. A successful reply is copied field by field into PrefsUtil, and the avatar
 * and name are then redrawn from those stored values. onResume redraws from the same stored
 * values, so the screen shows cached data at once and newer data once the request returns. The
 * binding created in onCreateView is shared by every method here, so none of them may run before
 * the view exists.
 */
package com.elderen.fragment.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.databinding.MineFragmentBinding;
import com.elderen.activity.home.message.MessageMainActivity;
import com.elderen.activity.mine.MineInformationActivity;
import com.elderen.activity.mine.MineVideoRecordActivity;
import com.elderen.activity.mine.contract.ContractManageActivity;
import com.elderen.activity.mine.homepage.MineHomePageActivity;
import com.elderen.activity.mine.setting.SettingActivity;
import com.elderen.bean.UserInfoBean;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.webview.WebViewLauncher;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends JDFragment {
    /**
     * Set in onCreateView. refreshUserInfo and setMessageDotVisible dereference it, so calling
     * either before the view is created throws NullPointerException.
     */
    private MineFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        return  binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is set before the request goes out, so the layout can take taps even while
        // user info is still loading.
        binding.setPresenter(new MineClickListener());
        requestUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads avatar and name from preferences on every resume, so values written to
        // preferences while another screen was in front show again on return, without a new
        // request.
        refreshUserInfo();
    }

    /**
     * Reads only the stored avatar path and real name, never the network. The avatar path goes
     * through ConnetUtil.getFileUrlPath before loading, and R.mipmap.head_circle_image is passed
     * for both image arguments.
     */
    private void refreshUserInfo() {
        String icon = ConnetUtil.getFileUrlPath(PrefsUtil.getStringOrEmpty("avatar"));
        ImageLoadUtils.load(getActivity(), icon, binding.ivAvatar, R.mipmap.head_circle_image, R.mipmap.head_circle_image);
        String name = PrefsUtil.getStringOrEmpty("realName");
        binding.tvName.setText(name);
    }

    /**
     * GONE rather than INVISIBLE lets the layout reclaim the marker's space while it is hidden.
     */
    public void setMessageDotVisible(boolean visible) {
        binding.ivMessageRed.setVisibility(visible? View.VISIBLE: View.GONE);
    }

    /**
     * Dispatches by view id. Each listed id opens one screen, either a native activity or a page
     * through WebViewLauncher, and an id that is not listed falls through with no effect.
     */
    public class MineClickListener {
        public void handleClick(View view) {
            switch (view.getId()){
                case R.id.lin_order:
                    WebViewLauncher.start(getActivity(), ConstHtmlUtil.HTML_MY);
                    break;
                case R.id.lin_mine_page:
                    Intent intent = new Intent(getContext(), MineHomePageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_income:
                    WebViewLauncher.start(getActivity(), ConstHtmlUtil.HTML_INCOME);
                    break;
                case R.id.lin_contract:
                    Intent contractIntent = new Intent(getContext(), ContractManageActivity.class);
                    startActivity(contractIntent);
                    break;
                case R.id.lin_setting:
                    Intent settingIntent = new Intent(getContext(), SettingActivity.class);
                    startActivity(settingIntent);
                    break;
                case R.id.lin_double_file:
                    Intent doubleFileIntent = new Intent(getContext(), MineVideoRecordActivity.class);
                    startActivity(doubleFileIntent);
                    break;
                case R.id.lin_level:
                    // Unlike the other web entries, which use start, the level page goes through
                    // startWebView with explicit arguments and a fixed title.
                    WebViewLauncher.startWebView(getActivity(), "1", "0", ConstHtmlUtil.HTML_SERVICE_GRADE, "等级", false);
                    break;
                case R.id.img_msg:
                    Intent messageIntent = new Intent(getContext(), MessageMainActivity.class);
                    startActivity(messageIntent);
                    break;
                case R.id.img_head_icon:
                    Intent userIntent = new Intent(getContext(), MineInformationActivity.class);
                    startActivity(userIntent);
                    break;
            }
        }
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // The request carries no body fields, but the empty map is still passed together with the
        // JDConnection.getHeadMap() headers.
        Map<String, String> stringMap = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.GET_USER_INFO, stringMap, UserInfoBean.class, JDConnection.getHeadMap(), new SfObserver<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                handleUserInfo(userInfoBean);
            }

            // Failures are ignored, so the screen keeps whatever values preferences already held.
            @Override
            public void onError(Throwable e) {

            }

            public void handleUserInfo(UserInfoBean userInfoBean){
                // Any status other than 1 is handled as a failure: the server message is shown as
                // a toast and nothing is stored.
                if(userInfoBean.getStatus() !=1){
                    ToastUtils.showToast(ApplicationConfig.appContext, userInfoBean.getMessage());
                    return;
                } else{
                    UserInfoBean.DataBean dataBean = userInfoBean.getData();
                    // With status 1 but null data, nothing is stored or redrawn. Otherwise all
                    // fifteen fields are written first, because refreshUserInfo reads avatar and
                    // realName back from preferences.
                    if(dataBean !=null){
                        PrefsUtil.putString("userName", dataBean.getUserName());
                        PrefsUtil.putString("realName", dataBean.getRealName());
                        PrefsUtil.putString("useEmail", dataBean.getUseEmail());
                        PrefsUtil.putString("phone", dataBean.getPhone());
                        PrefsUtil.putString("nickname", dataBean.getNickname());
                        PrefsUtil.putString("sex", dataBean.getSex());
                        PrefsUtil.putString("lastLoginTime", dataBean.getLastLoginTime());
                        PrefsUtil.putString("weixinTwoDimensionCode", dataBean.getWeixinTwoDimensionCode());
                        PrefsUtil.putString("companyName", dataBean.getCompanyName());
                        PrefsUtil.putString("createIp", dataBean.getCreateIp());
                        PrefsUtil.putString("createTime", dataBean.getCreateTime());
                        PrefsUtil.putString("departmentName", dataBean.getDepartmentName());
                        PrefsUtil.putString("tjcode", dataBean.getTjcode());
                        PrefsUtil.putString("avatar", dataBean.getAvatar());
                        PrefsUtil.putString("position", dataBean.getPosition());
                        refreshUserInfo();
                    }
                }
            }

            // Nothing to do on completion; the screen is updated only from onSuccess.
            @Override
            public void onComplete() {

            }
        });
    }
}
