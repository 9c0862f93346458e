/*
 * Walks the launch flow screen by screen. Each time the current activity starts another, the next
 * one is built from that intent and becomes current. After a quiet spell, the last screen's class
 * and its visible texts are printed through the recursive print.
 */
package com.elderen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elderen.activity.base.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the backend replacement on 127.0.0.1, launches the app from LaunchActivity under
 * Robolectric with the storage permission granted, follows the screens it opens and prints the one it lands on
 * with its visible texts. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + TestSupport.backend());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity current = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The first screen has five seconds to move on. Each new screen resets the deadline to
        // three seconds, so the loop ends three seconds after the last change.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Idling runs posted main-thread work, such as delivered replies, that can start the
            // next screen.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                // The intent's component names the class; asSubclass rejects anything that is not
                // an Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Built with the intent, so the new screen sees the same extras it was started
                // with.
                current = Robolectric.buildActivity(cls, next).setup().get();
                end = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(20);
        }
        System.out.println("screen: " + current.getClass().getName());
        print(current.getWindow().getDecorView());
    }

    /**
     * Prints depth-first in child order. A view that is not VISIBLE is skipped together with its
     * whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so empty input fields still show what they ask
            // for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
