// Stand-in for the Umeng push service (not rebuilt): only the members this app calls.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/** A delivered push message. after_open says what a click does; "go_app" opens the app. */
public class UMessage {
    public String title;
    public String after_open;
    public Map<String, String> extra = new HashMap<>();
}
