/*
 * Runs the app's update checks against the bootstrap endpoint and acts on the result. For the H5
 * pages, a version mismatch or a missing page folder triggers upDateHtml, which downloads the zip,
 * unpacks it into a staging folder and swaps it in. For the native app, a newer version code is
 * saved to preferences and, when MainActivity.instance is set, sent as a local broadcast. The
 * dialogs read those saved preferences later, so checkUpdateHtml must have stored a download URL
 * first. DownloadAPK writes the apk to external storage and tracks progress in the static
 * isDownloadApkEnd flag, which is mirrored into preferences.
 */
package com.elderen.connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.elderen.ApplicationConfig;
import com.elderen.activity.base.MainActivity;
import com.elderen.bean.HtmlUpdateBean;
import com.elderen.common.util.AppInfoUtil;
import com.elderen.common.util.CacheUtil;
import com.elderen.common.util.Constants;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.ZipUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.util.DownLoadCallback;
import com.elderen.connection.util.SfObserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * html文件检查更新
 */
public class JDHtmlFileUpDate {
    //下载apk文件是否完成
    public static boolean isDownloadApkEnd = true;//默认完成

    /**
     * Sends a GET with no parameters. Both onError and onComplete are empty, so a failed check
     * changes nothing and shows nothing.
     */
    public static void checkUpdateHtml(final Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        JDConnection.connectGet(ConnetUtil.BOOTSTRAP, params, HtmlUpdateBean.class, JDConnection.getHeadMap(), new SfObserver<HtmlUpdateBean>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(final HtmlUpdateBean t) {
                // Only status 1 is handled; any other status leaves every stored preference as it
                // was.
                if (t.getStatus() == 1) {
                    final String newVersionAndroid = t.getData().getH5JarVersionAndroid();//h5包最新版本
                   //h5
                    String currentVersionHtml = PrefsUtil.getStringOrEmpty("currentCersionHtml");
                    // On first run the stored version is empty, so any server version differs and
                    // the download starts. The download also runs when the versions match but the
                    // page folder has been deleted, e.g. stored "4", server "4", folder missing.
                    if (!currentVersionHtml.equals(newVersionAndroid) || !new File(ConstHtmlUtil.getHtmlPath(activity)).exists()) {
                        upDateHtml(activity, newVersionAndroid);
                    }
                    //native
                    AppInfoUtil appInfoUtil = new AppInfoUtil(activity);
                    int currentVersion = appInfoUtil.getVersionCode();
                    // A non-numeric version string makes parseInt throw inside onSuccess, before
                    // anything below is stored.
                    int newVersion = Integer.parseInt(t.getData().getCurrentVersionAndroid());
                    // Strictly greater: installed 12 with server 13 saves the data and broadcasts
                    // it; server 12 or lower takes the reset branch.
                    if (newVersion > currentVersion) {
                        // These keys are read later by showCheckVersion, getDownloadApkName and
                        // DownloadAPK, so they must be written before any of those run.
                        PrefsUtil.putInt(Constants.serviceCurrentVersionKey, Integer.parseInt(t.getData().getCurrentVersionAndroid()));
                        PrefsUtil.putString(Constants.serviceCurrentVersionDescKey, t.getData().getCurrentVersionAndroidDesc());
                        PrefsUtil.putString(Constants.serviceMustUpdateKey, t.getData().getMustUpdateAndroid());
                        PrefsUtil.putString(Constants.serviceMustUpdateDescKey, t.getData().getMustUpdateAndroidDesc());
                        PrefsUtil.putString(Constants.androidDownloadUrlKey, t.getData().getAndroidDownLoadUrl());
                        PrefsUtil.putString(Constants.currentNameAndroidKey, t.getData().getCurrentNameAndroid());
                        // The broadcast is sent only while MainActivity.instance exists, but the
                        // values are saved either way and can be read later.
                        if (MainActivity.instance != null) {
                            Intent intent = new Intent("com.elderen.broadcast.VersionUpdatingBroadcast");
                            // The extra carries the version as the raw server string, while
                            // preferences hold it as an int.
                            intent.putExtra(Constants.serviceCurrentVersionKey,  t.getData().getCurrentVersionAndroid());
                            intent.putExtra(Constants.serviceCurrentVersionDescKey,  t.getData().getCurrentVersionAndroidDesc());
                            intent.putExtra(Constants.serviceMustUpdateKey,  t.getData().getMustUpdateAndroid());
                            intent.putExtra(Constants.serviceMustUpdateDescKey, t.getData().getMustUpdateAndroidDesc());
                            intent.putExtra(Constants.androidDownloadUrlKey, t.getData().getAndroidDownLoadUrl());
                            intent.putExtra(Constants.currentNameAndroidKey, t.getData().getCurrentNameAndroid());
                            LocalBroadcastManager.getInstance(ApplicationConfig.appContext).sendBroadcast(intent);
                        }
                    } else {
                        // Clearing the stored URL makes getDownloadApkName return "" until a newer
                        // version is reported again.
                        PrefsUtil.putInt(Constants.serviceCurrentVersionKey, 0);
                        PrefsUtil.putString(Constants.serviceCurrentVersionDescKey, "");
                        PrefsUtil.putString(Constants.serviceMustUpdateKey, "");
                        PrefsUtil.putString(Constants.serviceMustUpdateDescKey, "");
                        PrefsUtil.putString(Constants.androidDownloadUrlKey, "");
                        PrefsUtil.putString(Constants.currentNameAndroidKey, "");
                    }
                }
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The cancelable flag follows must, and the "later" button is added only when must is true.
     * Its listener is empty.
     */
    public static void showCheckVersion(final boolean must, final Activity activity, String content) {
        AlertDialog dialog = new AlertDialog(activity).builder();
        dialog.setTitle("版本更新").setMsg(content);
        dialog.setCancelable(must);
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read at click time. With none stored, new URL("") throws
                // MalformedURLException, an IOException, so file stays null and onPostExecute
                // shows the download-failed toast.
                new DownloadAPK(activity).execute(PrefsUtil.getStringOrEmpty(Constants.androidDownloadUrlKey));
            }
        });
        if(must){
            dialog.setNegativeButton("稍后再说", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        dialog.show();
    }

    /**
     * Offers to install the apk at the same path DownloadAPK writes to. Unlike showCheckVersion,
     * it downloads nothing.
     */
    public static void showVersionInstall(boolean must, final Activity context){
        AlertDialog dialog = new AlertDialog(context).builder();
        dialog.setTitle("版本更新").setMsg("检测到已下载最新安装包，是否更新");
        dialog.setCancelable(must);
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A file Uri with the package-archive MIME type hands the apk to the system
                // installer.
                intent.setDataAndType(Uri.fromFile(getDownloadApkFile()), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        });
        if(must){
            dialog.setNegativeButton("稍后再说", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        dialog.show();
    }

    /**
     * Keeps the stored URL from its last slash onward, slash included: ".../app.apk" gives
     * "/app.apk". An empty URL gives "".
     */
    public static String getDownloadApkName() {
        String url = PrefsUtil.getStringOrEmpty(Constants.androidDownloadUrlKey);
        String downLoadName = "";
        if (StringUtils.isEmpty(url)) {
            return "";
        } else {
            downLoadName = url.substring(url.lastIndexOf("/"), url.length());
        }
        return downLoadName;
    }


    /**
     * Builds the path the same way doInBackground does, so both refer to the same file for the
     * same stored URL.
     */
    public static File getDownloadApkFile() {
        File outFile = null;
        String mSavePath = Environment.getExternalStorageDirectory().getPath();
        String apkName = getDownloadApkName();
        String path = mSavePath + "/" + apkName;
        outFile = new File(path);
        return outFile;
    }


    /**
     * Downloads the zip for the given version. onCompleted and onProgress are empty, so only
     * errors and success have an effect.
     */
    public static void upDateHtml(final Context context, final String htmlNewVersion) {
        JDConnection.fileDownload(context, ConstHtmlUtil.getDownloadHtmlZipUrl(htmlNewVersion), new DownLoadCallback() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The stored version is not touched on error, so the next checkUpdateHtml sees a
                // mismatch and tries again.
                ToastUtils.showToast("网络异常，更新检查失败");
            }

            @Override
            public void onProgress(long fileSize, long fileSizeDownloaded) {
            }

            @Override
            public void onSuccess(String path, String name) {
                //先解压到新文件夹,成功后再替换旧页面
                File file = new File(ConstHtmlUtil.getHtmlPath(context));
                // Unpacking into a sibling "<path>.new" folder keeps the current pages in place if
                // the unzip fails partway.
                File unzipped = new File(file.getPath() + ".new");
                try {
                    // Removes whatever an earlier failed attempt left in the staging folder.
                    CacheUtil.deleteFile(unzipped.getPath(), true);
                    unzipped.mkdir();
                    ZipUtils.unzip(path, unzipped.getPath());
                    // The live folder is deleted only after the unzip has finished without an
                    // exception.
                    if (file.exists()) {
                        CacheUtil.deleteFile(file.getPath(), true);
                    }
                    // The new version is saved right after this swap. Any exception in the unzip
                    // or the delete skips saving it, so the next check downloads again.
                    unzipped.renameTo(file);
                    //缓存一份新版本
                    PrefsUtil.putString("currentCersionHtml", htmlNewVersion);
                } catch (Exception e) {
                    // A failure here can leave the staging folder behind; the delete at the start
                    // of the next attempt clears it.
                    ToastUtils.showToast("更新检查失败");
                }
            }
        });
    }

    /**
     * 异步统计下载线程
     */
    private static class DownloadAPK extends AsyncTask<String, Integer, String> {
        /**
         * Needed only to start the installer from onPostExecute.
         */
        private Activity activity;

        /**
         * Set in doInBackground and read in onPostExecute. Null means the download failed or never
         * opened a file.
         */
        File file;

        /**
         * Marks the download as running and persists the flag before execute is called, then shows
         * the progress dialog that onProgressUpdate and onPostExecute drive.
         */
        public DownloadAPK(Activity activity) {
            this.activity = activity;
            isDownloadApkEnd = false;
            PrefsUtil.putBoolean(ApplicationConfig.appContext, "isDownloadApkEnd", isDownloadApkEnd);
            LoadingDialogUtils.showProgress(activity, "版本更新", "最新安装包正在下载...");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percentage computed in doInBackground.
            LoadingDialogUtils.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs after success and failure alike. It restores the flag, and openFile then picks
            // install or toast depending on whether file is null.
            LoadingDialogUtils.dismissProgress();
            isDownloadApkEnd = true;
            PrefsUtil.putBoolean(ApplicationConfig.appContext, "isDownloadApkEnd", isDownloadApkEnd);
            openFile(file);
        }

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            int len = 0;
            FileOutputStream out = null;
            BufferedInputStream in = null;
            try {
                url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(5 * 1000);
                // Returns -1 when the server sends no length, and that value is the divisor for
                // the percentage below.
                int contentLength = urlConnection.getContentLength();
                long currentDownLoad = 0;
                in = new BufferedInputStream(urlConnection.getInputStream());
                String mSavePath = Environment.getExternalStorageDirectory().getPath();
                String apkName = getDownloadApkName();
                String path = mSavePath + "/" + apkName;
                file = new File(path);
                // Creates the parent folders and the file if they are missing. An existing file is
                // overwritten by the stream opened next.
                if (!file.exists()) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                out = new FileOutputStream(file);
                byte[] buffer = new byte[1024 * 4];
                while ((len = in.read(buffer)) != -1) {
                    currentDownLoad += len;
                    // The multiplication happens in long before dividing, so large files don't
                    // overflow. For 500000 of 2000000 bytes: 500000*100/2000000 = 25.
                    publishProgress((int) (currentDownLoad * 100L / contentLength));
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.flush();
            } catch (IOException e) {
                // Deletes the partial apk and nulls file, so onPostExecute shows the failure toast
                // instead of launching the installer on it.
                e.printStackTrace();
                //下载中断,不安装不完整的文件
                if (file != null) {
                    file.delete();
                    file = null;
                }
            } finally {
                // Both streams are closed in finally on every path; an error while closing is only
                // printed.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The return value is ignored; the outcome reaches onPostExecute through the file
            // field.
            return null;
        }

        /**
         * A null file means the download failed, so the user gets a toast instead of the
         * installer.
         */
        private void openFile(File file) {
            if (file != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                activity.startActivity(intent);
            } else {
                ToastUtils.showToast("网络异常，下载失败");
            }
        }

    }
}
