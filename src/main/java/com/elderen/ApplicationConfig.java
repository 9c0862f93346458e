/*
 * Stores the application context in a static field when the process starts and registers a
 * notification click handler with the Umeng push agent. setAlias and deleteAlias attach and remove
 * a user id as a push alias of type "userId". appContext stays null until onCreate runs.
 */
package com.elderen;

import android.app.Application;
import android.content.Context;

import com.elderen.umeng.PushClickHandler;
import com.umeng.message.PushAgent;

/**
 * The app's Application: publishes the global context and binds the push alias of the logged-in user.
 */
public class ApplicationConfig extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        PushAgent.getInstance(this).setNotificationClickHandler(new PushClickHandler());
    }

    public void setAlias(String userId) {
        PushAgent.getInstance(this).setAlias(userId, "userId", null);
    }

    public void deleteAlias(String userId) {
        PushAgent.getInstance(this).deleteAlias(userId, "userId", null);
    }
}
