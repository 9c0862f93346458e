package com.elderen.bean;

import java.util.List;

/**
 * Models the video records reply and doubles as the local record of an upload in progress. Parsed
 * videos arrive as VideosBean entries; for a pending upload the same class is filled through its
 * setters, kept as JSON in prefs and read back to resume. Only the upload-side fields have
 * setters, so server values such as videoRecordId stay as parsed.
 */
public class VideoRecordBean extends BaseBean<VideoRecordBean.DataBean> {

    public static class DataBean {

        private List<VideosBean> videos;

        public List<VideosBean> getVideos() {
            return videos;
        }

        /**
         * One uploaded video. The unfinished local upload is also kept in prefs as this bean's
         * JSON: uploadStatus 0 uploading, 1 stopped; progress in percent; signature, videoPath,
         * coverPath and fileName feed its upload task.
         */
        public static class VideosBean {

            /**
             * Has no setter, so a record built through the setters keeps 0 here.
             */
            private int videoRecordId;
            private int uploadStatus;
            /**
             * A double so partial percents survive, e.g. 37.5; nothing limits it to 0–100.
             */
            private double progress;
            private String videoName;
            private String uploadTime;
            private String signature;
            private String videoPath;
            private String coverPath;
            private String fileName;

            public int getVideoRecordId() {
                return videoRecordId;
            }

            public int getUploadStatus() {
                return uploadStatus;
            }

            /**
             * Stores any value unchecked, not just 0 or 1.
             */
            public void setUploadStatus(int uploadStatus) {
                this.uploadStatus = uploadStatus;
            }

            public double getProgress() {
                return progress;
            }

            /**
             * Overwrites the stored percent; a saved pending record holds the last value set
             * before it was written.
             */
            public void setProgress(double progress) {
                this.progress = progress;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getVideoPath() {
                return videoPath;
            }

            public void setVideoPath(String videoPath) {
                this.videoPath = videoPath;
            }

            public String getCoverPath() {
                return coverPath;
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }
        }
    }
}
