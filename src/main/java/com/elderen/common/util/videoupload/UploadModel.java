/*
 * Plain data holders passed between the caller and VideoUploader: the task to send, the result
 * returned, and the listener that receives progress and the result.
 */
package com.elderen.common.util.videoupload;

/**
 * 视频上传的任务、结果和监听。
 */
public class UploadModel {

    public static class UploadTask {
        /** 后台 /record/getSignature 签发的上传签名 */
        public String signature;
        public String videoPath;
        public String coverPath;
        public String fileName;
    }

    public static class UploadResult {
        /** 0 成功，1017 已取消，其余为失败 */
        public int code;
        /**
         * fileId and the two URLs are filled only when code is 0.
         */
        public String fileId;
        public String videoUrl;
        public String coverUrl;
    }

    public interface UploadListener {
        void onProgress(long uploadedBytes, long totalBytes);

        void onResult(UploadResult result);
    }
}
