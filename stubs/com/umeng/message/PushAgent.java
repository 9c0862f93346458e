// Stand-in for the Umeng push service (not rebuilt): only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

/**
 * The push agent: keeps the alias bound to this device (in the app's preferences, as there is no
 * push server) and hands delivered notification clicks to the registered click handler.
 */
public class PushAgent {
    private static PushAgent instance;
    private final SharedPreferences prefs;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Binds alias (of the given type) to this device, replacing any alias bound before. */
    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (alias == null || alias.isEmpty()) {
            report(callBack, false, "alias is empty");
            return;
        }
        // The callback runs at once on the caller's thread with no server involved, while Umeng
        // reports the result asynchronously after its server answers.
        prefs.edit().putString("alias", alias).putString("alias_type", type).apply();
        report(callBack, true, "alias bound");
    }

    /** Removes the binding of alias; fails when that alias is not the one bound. */
    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        // The type is ignored here and one alias is kept whatever its type, whereas Umeng keeps
        // aliases per type.
        if (alias == null || !alias.equals(getAlias())) {
            report(callBack, false, "alias not bound");
            return;
        }
        prefs.edit().remove("alias").remove("alias_type").apply();
        report(callBack, true, "alias deleted");
    }

    /** The alias bound now, or null. */
    public String getAlias() {
        return prefs.getString("alias", null);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A delivered notification was clicked: hands it to the registered handler. */
    public void deliverClick(Context context, UMessage msg) {
        if (clickHandler != null) {
            clickHandler.handleMessage(context, msg);
        }
    }

    private static void report(UTrack.ICallBack callBack, boolean success, String message) {
        if (callBack != null) {
            callBack.onMessage(success, message);
        }
    }
}
