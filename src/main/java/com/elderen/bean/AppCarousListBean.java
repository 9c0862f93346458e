/*
 * Reply whose data is a list of marquee messages, each with its text, a switch interval in whole
 * seconds as an int, and a link, all read through getters.
 */
package com.elderen.bean;

import java.util.List;

public class AppCarousListBean extends BaseBean<List<AppCarousListBean.DataBean>> {

    /**
     * One marquee item: time is the switch interval in seconds, url the page a click opens.
     */
    public static class DataBean {

        private int time;
        private String url;
        private String messageContent;

        public int getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public String getMessageContent() {
            return messageContent;
        }
    }
}
