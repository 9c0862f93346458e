/*
 * Headless platform Fragment that starts activities for a result and routes each result back to
 * the callback registered for it. launch stores the callback under a fresh random request code,
 * and onActivityResult looks that code up, removes it and invokes the callback.
 */
package com.elderen.common.activitylauncher;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

public class RouterFragment extends Fragment {
    private SparseArray<ActivityLauncher.ResultCallback> callbacks = new SparseArray<>();
    private Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the pending callbacks map, across configuration changes
        // of the host.
        setRetainInstance(true);
    }

    public void launch(Intent intent, ActivityLauncher.ResultCallback callback) {
        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Draws codes in 0..65534 and redraws while the code is already pending, stopping after ten
     * draws and returning the last code drawn.
     */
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
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }
}
