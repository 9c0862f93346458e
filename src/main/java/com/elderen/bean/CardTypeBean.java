/*
 * Reply whose data is a list of certificate types, each carrying only its display name.
 */
package com.elderen.bean;

import java.util.List;

public class CardTypeBean extends BaseBean<List<CardTypeBean.DataBean>> {

    /**
     * A certificate type; its position in the list is the spinner position.
     */
    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
