package com.elderen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** Shared test aids: the backend replacement, and waiting on the main looper for asynchronous work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend replacement once; the app reaches it through the elderen.server setting. */
    public static String backend() {
        return BackendServer.start();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
