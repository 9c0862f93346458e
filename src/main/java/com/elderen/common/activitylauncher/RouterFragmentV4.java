/*
 * Support-library counterpart of RouterFragment, which ActivityLauncher attaches to the host
 * activity. It keeps a map from request code to callback: launch adds an entry and starts the
 * activity, and onActivityResult removes the matching entry before calling it, so each callback
 * fires at most once.
 */
package com.elderen.common.activitylauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.Random;

/**
 * description: 空白fragment把返回的结果在{@see onActivityResult(int, int, Intent)}分发
 */
public class RouterFragmentV4 extends Fragment {

    private SparseArray<ActivityLauncher.ResultCallback> callbacks = new SparseArray<>();
    private Random random = new Random();

    public static RouterFragmentV4 newInstance() {
        return new RouterFragmentV4();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the callbacks map survives configuration changes while the launched activity
        // is open.
        setRetainInstance(true);
    }

    public void launch(Intent intent, ActivityLauncher.ResultCallback callback) {
        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    private int generateRequestCode() {
        int count = 0;
        int requestCode;
        do {
            requestCode = random.nextInt(65535);
            count++;
        } while (callbacks.indexOfKey(requestCode) >= 0 && count < 10);
        return requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.ResultCallback callback = callbacks.get(requestCode);
        // The entry is removed before the callback runs; a result whose code has no entry, such as
        // one started elsewhere, is ignored.
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }
}
