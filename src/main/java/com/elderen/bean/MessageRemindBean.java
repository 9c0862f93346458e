package com.elderen.bean;

/**
 * Models the message-reminder reply: one DataBean whose messageList holds two entries, the latest
 * product message and the latest platform message. Both entries share one field layout because
 * PlatformBean only extends ProductBean, so code written for a ProductBean also handles a platform
 * entry.
 */
public class MessageRemindBean extends BaseBean<MessageRemindBean.DataBean> {

    public static class DataBean {

        /**
         * One object holding the latest product and platform message, not a list.
         */
        private MessageListBean messageList;

        public MessageListBean getMessageList() {
            return messageList;
        }

        public static class MessageListBean {

            /**
             * Either entry stays null when the reply leaves it out, so check before reading it.
             */
            private ProductBean product;
            private PlatformBean platform;

            public ProductBean getProduct() {
                return product;
            }

            public PlatformBean getPlatform() {
                return platform;
            }

            /**
             * The latest message of one type: its title and time, the unread count, and typeId
             * for the message list.
             */
            public static class ProductBean {

                /**
                 * An int, so a missing value reads as 0, the same as no unread messages.
                 */
                private int unreadNum;
                private String messageTitle;
                private String publishTime;
                /**
                 * Identifies this message type to the message list that is opened from the
                 * summary.
                 */
                private int typeId;

                public int getUnreadNum() {
                    return unreadNum;
                }

                public String getMessageTitle() {
                    return messageTitle;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public int getTypeId() {
                    return typeId;
                }
            }

            /**
             * The same fields as ProductBean, for platform messages.
             */
            public static class PlatformBean extends ProductBean {
            }
        }
    }
}
