/*
 * Reply whose data holds the label library as a list of tag strings.
 */
package com.elderen.bean;

import java.util.List;

public class LabelLibBean extends BaseBean<LabelLibBean.DataBean> {

    public static class DataBean {

        private List<String> tags;

        public List<String> getTags() {
            return tags;
        }
    }
}
