/*
 * Collects the shared preference keys that cache the version-update fields and the pending video
 * record, and the result code the launch screen returns with.
 */
package com.elderen.common.util;

/**
 * Keys of the cached version-update fields and the pending video record, and the launch screen's result code.
 */
public class Constants {

    public static final String serviceCurrentVersionKey = "serviceCurrentVersion";
    public static final String serviceCurrentVersionDescKey = "serviceCurrentVersionDesc";
    public static final String serviceMustUpdateKey = "serviceMustUpdate";
    public static final String serviceMustUpdateDescKey = "serviceMustUpdateDesc";
    public static final String androidDownloadUrlKey = "androidDownloadUrl";
    public static final String currentNameAndroidKey = "currentNameAndroid";
    public static final String videoRecordKey = "videoRecord";

    /**
     * Sender and receiver both compare against this constant, so they stay in step as long as both
     * use it.
     */
    public static final int resultCodeToMain = 100;
}
