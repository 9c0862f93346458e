/*
 * Checks that a launch with no sign-in, against the local backend replacement and with storage
 * permission granted, leads from LaunchActivity to LoginActivity.
 */
package com.elderen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.elderen.activity.base.LaunchActivity;
import com.elderen.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchWithoutTokenAndStorageGrantedEndsOnLogin() throws Exception {
        TestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before setup, as the launch path under test assumes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(launch);
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the first started intent. getNextStartedActivity
        // removes an intent from the queue as it returns it, so that intent could not be fetched
        // again.
        TestSupport.idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
