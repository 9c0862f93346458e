/*
 * Starts activities for a result and hands the result to a callback instead of to the host's
 * onActivityResult. Each launcher is built by of() around a FragmentActivity and reuses, or adds,
 * a UI-less RouterFragmentV4 tagged "ActivityLauncher" in that activity's support fragment
 * manager; every launch goes through that fragment, which owns the pending callbacks.
 */
package com.elderen.common.activitylauncher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * description:帮助查找fragment
 * <ul>
 * <li> 首先根据FragmentActivity查找fragment,
 * <li> 找不到就去activity里面添加fragment
 * <li> 添加后再根据新添加进去的fragment来进行处理
 * </ul>
 */
public class ActivityLauncher {

    //如果查找不到fragment就使用此fragment来进行处理
    private RouterFragment fallbackFragment;

    /**
     * The host activity, used only as the context for the explicit intents built by startActivity.
     */
    private Context context;

    private RouterFragmentV4 routerFragment;

    public static ActivityLauncher of(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    private ActivityLauncher(FragmentActivity host) {
        this.context = host;
        this.routerFragment = getOrAddRouterFragment(host);
    }

    /**
     * Looking up the tag first means repeated of() calls on the same activity share one fragment
     * and its pending callbacks.
     */
    private RouterFragmentV4 getOrAddRouterFragment(FragmentActivity activity) {
        RouterFragmentV4 fragment = findRouterFragment(activity);

        if (fragment == null) {
            fragment = RouterFragmentV4.newInstance();

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(fragment, "ActivityLauncher")
                    .commitAllowingStateLoss();
            // Runs the add immediately, so the fragment is attached before any launch and a later
            // findRouterFragment call already sees it.
            fragmentManager.executePendingTransactions();
        }


        return fragment;
    }


    private RouterFragmentV4 findRouterFragment(FragmentActivity activity) {
        return (RouterFragmentV4) activity.getSupportFragmentManager().findFragmentByTag("ActivityLauncher");
    }


    /**
     * Builds an explicit intent for the given activity class, so the callback still receives the
     * result code and data.
     */
    public void startActivity(Class<?> aClass, ActivityLauncher.ResultCallback callback) {
        Intent intent = new Intent(context, aClass);
        startForResult(intent, callback);
    }


    public void startForResult(Intent intent, ActivityLauncher.ResultCallback callback) {
        if (routerFragment != null) {
            routerFragment.launch(intent, callback);
        } else if (fallbackFragment != null) {
            fallbackFragment.launch(intent, callback);
        } else {
            throw new RuntimeException("please do init first!");
        }
    }

    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }
}
