/*
 * Home screen that holds four tab pages in a ViewPager driven by a bottom tab bar. It registers
 * two local broadcast receivers, one for unread-message counts and one for version updates, and
 * unregisters them in onDestroy. On each resume it handles a pending push click and fetches the
 * unread count, which is sent as a local broadcast for the unread receiver. At creation, and after
 * a finished mandatory download on restart, it compares the server version stored in preferences
 * with the installed one and shows an install or download prompt. A static instance lets other
 * code reach the live screen.
 */
package com.elderen.activity.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.common.util.AppInfoUtil;
import com.elderen.common.util.Constants;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.adapter.FragmentViewPageAdapter;
import com.elderen.bean.OneDataResultBean;
import com.elderen.broadcast.UnreadMessageBroadcast;
import com.elderen.broadcast.VersionUpdatingBroadcast;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.JDHtmlFileUpDate;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.MainBinding;
import com.elderen.fragment.found.FoundFragment;
import com.elderen.fragment.home.HomeFragment;
import com.elderen.fragment.mine.MineFragment;
import com.elderen.fragment.product.ProductFragment;
import com.elderen.umeng.PushClickHandler;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy; it is null while no main screen exists.
     */
    public static MainActivity instance;

    private MainBinding binding;

    private LocalBroadcastManager broadcastManager;

    private UnreadMessageBroadcast unreadReceiver;

    private VersionUpdatingBroadcast versionReceiver;

    private ArrayList<Fragment> fragments;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; zero means there has
     * been none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        instance = this;
        requestStoragePermission();
        initFragments();
        initTabBar();
        versionReceiver = new VersionUpdatingBroadcast(MainActivity.this);
        IntentFilter updateIntentFilter = new IntentFilter("com.elderen.broadcast.VersionUpdatingBroadcast");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Only broadcasts with this exact action string reach the version receiver.
        broadcastManager.registerReceiver(versionReceiver, updateIntentFilter);
        // 检测App版本更新
        checkVersionUpdate();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // 创建4个页面fragment
        HomeFragment homepageFragment = new HomeFragment();
        ProductFragment productFragment = new ProductFragment();
        FoundFragment foundFragment = new FoundFragment();
        MineFragment mineFragment = new MineFragment();
        // 实现缓存4个图层
        binding.viewPager.setOffscreenPageLimit(4);
        // 添加fragment到集合
        fragments.add(homepageFragment);
        fragments.add(productFragment);
        fragments.add(foundFragment);
        fragments.add(mineFragment);
        // 适配器
        binding.viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), fragments));
        // 选中第一项
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.setNoScroll(true);

        // 广播。
        unreadReceiver = new UnreadMessageBroadcast(MainActivity.this);
        // Listens for the same action that loadUnreadCount broadcasts; broadcastManager is first
        // assigned here, before onCreate fetches the same instance again.
        IntentFilter unreadIntentFilter = new IntentFilter("com.elderen.broadcast.UnreadMessageBroadcast");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(unreadReceiver, unreadIntentFilter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of -1 means no push click is waiting; any other type is handled once this screen
        // is in front.
        if (PushClickHandler.pushType != -1) {
            PushClickHandler.handlePendingClick();
        }
        // Fetched on every resume, so the count is refreshed whenever the screen comes back to the
        // front.
        loadUnreadCount();
    }

    /**
     * 获取未读消息数，经广播刷新各图层的红点
     */
    private void loadUnreadCount() {
        JDConnection.connectPost(ConnetUtil.UNREAD_MESSAGE, null, OneDataResultBean.class, JDConnection.getHeadMap(),
                new SfObserver<OneDataResultBean>() {
                    @Override
                    public void onSuccess(OneDataResultBean result) {
                        // Only status 1 leads to a broadcast; other statuses and errors send
                        // nothing.
                        if (result.getStatus() == 1) {
                            Intent intent = new Intent("com.elderen.broadcast.UnreadMessageBroadcast");
                            // The receiver must read this exact extra key, "UnreandNum".
                            intent.putExtra("UnreandNum", result.getData().getUnreandNum());
                            broadcastManager.sendBroadcast(intent);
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

    // 检测App版本更新
    public void checkVersionUpdate() {
        AppInfoUtil appInfoUtil = new AppInfoUtil(MainActivity.this);
        int serviceVersionCode = PrefsUtil.getInt(ApplicationConfig.appContext, Constants.serviceCurrentVersionKey);
        int versionCode = appInfoUtil.getVersionCode();
        // Example: a stored server version of 12 against an installed 10 shows a prompt; 10
        // against 10 shows nothing.
        if (serviceVersionCode > versionCode) {
            // The update is optional when the must-update flag is not "1".
            boolean isOptional = (!"1".equals(PrefsUtil.getString(Constants.serviceMustUpdateKey)));
            // If a finished download is on disk (the file exists and "isDownloadApkEnd" is stored
            // as true), the install prompt is shown instead of starting a new download.
            if (null != JDHtmlFileUpDate.getDownloadApkFile() && JDHtmlFileUpDate.getDownloadApkFile().exists() && PrefsUtil.getBoolean(ApplicationConfig.appContext, "isDownloadApkEnd")) {
                JDHtmlFileUpDate.showVersionInstall(isOptional, MainActivity.this);
            } else {
                // Chooses which preference key holds the update text, the normal description when
                // the update is optional and the mandatory one otherwise; the text is then read
                // with PrefsUtil.getString.
                String updateDesc = (isOptional) ? Constants.serviceCurrentVersionDescKey : Constants.serviceMustUpdateDescKey;
                JDHtmlFileUpDate.showCheckVersion(isOptional, MainActivity.this, PrefsUtil.getString(updateDesc));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a finished download of a mandatory update runs the check again, so that prompt
        // reappears each time the screen restarts.
        if (JDHtmlFileUpDate.isDownloadApkEnd) {
            if ("1".equals(PrefsUtil.getString(Constants.serviceMustUpdateKey))) {
                checkVersionUpdate();
            }
        }
    }

    /**
     * 刷新主页图层的是否显示刷新。
     */
    public void refreshFragments(boolean showUnreadDot) {
        // Each page is updated in its own try block, so a failing cast or call on one page does
        // not stop the others; index 2, the found page, gets no dot.
        try {
            ((HomeFragment) fragments.get(0)).setMessageDotVisible(showUnreadDot);
        } catch (Exception e) {
        }
        try {
            ((ProductFragment) fragments.get(1)).setMessageDotVisible(showUnreadDot);
        } catch (Exception e) {
        }
        try {
            ((MineFragment) fragments.get(3)).setMessageDotVisible(showUnreadDot);
        } catch (Exception e) {
        }
    }

    /**
     * 显示发现Tab
     */
    public void showFoundTab(int position, String url, boolean isLoadUrl) {
        binding.viewPager.setCurrentItem(position);
        // The cast works only for position 2, where initFragments put the found page; any other
        // position throws ClassCastException.
        FoundFragment foundFragment = (FoundFragment) fragments.get(position);
        if (isLoadUrl) {
            foundFragment.loadPage(url);
        }
    }

    /**
     * 初始化tab
     */
    private void initTabBar() {
        // tab
        binding.homeTabbar.setTitles(R.string.tarbar1, R.string.tarbar2, R.string.tarbar3, R.string.tarbar4)
                .setNormalIcons(R.mipmap.tabbar1_normal, R.mipmap.tabbar2_normal, R.mipmap.tabbar3_normal, R.mipmap.tabbar4_normal)
                .setSelectedIcons(R.mipmap.tabbar1_selected, R.mipmap.tabbar2_selected, R.mipmap.tabbar3_selected, R.mipmap.tabbar4_selected).generate();
        binding.homeTabbar.setSelectedColor(ContextCompat.getColor(MainActivity.this, R.color.login_tab_text));
        binding.homeTabbar.setContainer(this.binding.viewPager);
    }

    // 按两次返回键退出应用程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 3000 ms after the stored time shows the hint and restarts the
            // window, and a press inside the window finishes. For example, presses at 0 s and 2.5
            // s exit, while presses at 0 s and 4 s each show the hint. The first press always
            // shows the hint because the stored time starts at zero.
            if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showToast(ApplicationConfig.appContext, "再按一次退出示例应用");
            } else {
                this.finish();
            }
        }
        // Returns false for every key and never calls super, so BaseActivity's action-sheet
        // handling does not run on this screen.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null && unreadReceiver != null) {
            broadcastManager.unregisterReceiver(unreadReceiver);
        }
        if (null != versionReceiver) {
            broadcastManager.unregisterReceiver(versionReceiver);
        }
        // Cleared last so the static reference does not outlive the screen.
        instance = null;
    }
}
