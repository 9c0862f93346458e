/*
 * Holds the link, title and text the web page asks the app to share; all three are read-only after
 * parsing.
 */
package com.elderen.bean;

/**
 * The argument of the page's shareUrl call.
 */
public class ShareContentBean {

    private String shareUrl;
    private String title;
    private String content;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
