package com.elderen.bean;

import java.util.List;

/**
 * Models the Q&A page reply: a list of experts, each with a name and avatar, and a list of
 * questions. The questions are Level0Item entries, which carry their answers as sub-items.
 */
public class SpecialistPageBean extends BaseBean<SpecialistPageBean.DataBean> {

    /**
     * The experts and the questions (with their answers as sub-items) shown on the Q&A page.
     */
    public static class DataBean {

        private List<SpecialistBean> specialistList;
        /**
         * Typed as Level0Item, so the parsed questions are already the entities the list shows.
         */
        private List<Level0Item> questionList;

        public List<SpecialistBean> getSpecialistList() {
            return specialistList;
        }

        public List<Level0Item> getQuestionList() {
            return questionList;
        }

        public static class SpecialistBean {

            private String name;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
