/*
 * Wraps a list of entries, each holding only a name string, as BaseBean's payload type.
 */
package com.elderen.bean;

import java.util.List;

public class AnaBean extends BaseBean<List<AnaBean.DataBean> > {

    public static class DataBean {
        private String anaName;

        public String getAnaName() {
            return anaName;
        }

        public void setAnaName(String anaName) {
            this.anaName = anaName;
        }
    }
}
