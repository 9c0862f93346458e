package com.elderen.bean;

import java.util.List;

/**
 * Models the message-details reply: a DataBean holding a list of messages, each with a title,
 * content, publish time and the target a tap opens. All fields are read-only through getters.
 */
public class MessageDetailsListBean extends BaseBean<MessageDetailsListBean.DataBean> {

    public static class DataBean {

        /**
         * Stays null when the reply omits the list, since nothing initialises it, so check it
         * before iterating.
         */
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        /**
         * pushType 1 opens the product productId, 2 opens messageUrl.
         */
        public static class MessageListBean {

            private int pushType;
            /**
             * Only meaningful when pushType is 1; with pushType 2 the target is messageUrl and
             * this keeps whatever the reply sent, 0 if absent.
             */
            private int productId;
            private String messageTitle;
            private String messageUrl;
            private String publishTime;
            private String messageContent;

            public int getPushType() {
                return pushType;
            }

            public int getProductId() {
                return productId;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public String getMessageUrl() {
                return messageUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getMessageContent() {
                return messageContent;
            }
        }
    }
}
