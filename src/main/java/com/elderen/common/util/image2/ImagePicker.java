/*
 * Lets the user pick an image from the gallery or take a photo, through a two-item action sheet.
 * Both routes first check WRITE_EXTERNAL_STORAGE and, when it is missing, only request it with
 * code 7. The gallery route starts ACTION_PICK with request code 1. The camera route creates an
 * empty file, exposes it through a FileProvider uri and starts capture with code 2. The calling
 * activity's result handling then reads the static cameraImageUri and cameraImagePath, or passes
 * the returned uri to getRealPathFromUri.
 */
package com.elderen.common.util.image2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.elderen.common.view.dialog.ActionSheetDialog;
import com.elderen.common.view.dialog.ActionSheetListener;

import java.io.File;

public class ImagePicker {

    /**
     * Each openCamera call sets these, so they hold only the most recent capture target.
     */
    public static Uri cameraImageUri;
    public static String cameraImagePath;
    private static File cameraImageFile;

    public static void showPickDialog(final Activity activity) {
        new ActionSheetDialog(null, null, "取消", null,
                new String[]{"本地相册", "拍照上传"}, activity,
                ActionSheetDialog.DialogStyle.ActionSheet, new ActionSheetListener() {
            @Override
            public void onItemClick(Object object, int which) {
                // which follows the order of the item array: 0 is the first item (the album), 1 is
                // the second (the camera).
                if (which == 0) {
                    openGalleryWithPermission(activity);
                } else if (which == 1) {
                    openCameraWithPermission(activity);
                }

            }
        }).setCancelable(true).show();

    }

    public static void openCamera(Activity activity) {

        // A folder named mug in the external storage root; mkdir needs that root to already exist.
        File fileDir = new File(Environment.getExternalStorageDirectory(), "mug"); //工作目录
        if (!fileDir.exists()) { //没有文件夹则创建
            fileDir.mkdir();
        }
        cameraImageFile = new File(fileDir, System.currentTimeMillis() + ".jpg");
        try {
            if (cameraImageFile.exists()) {
                cameraImageFile.delete();
            }
            // The name comes from the current milliseconds. Any existing file with that name is
            // deleted so the camera writes into a new, empty file. Failures are only printed.
            cameraImageFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //通过FileProvider获取文件Uri
        cameraImageUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", cameraImageFile);
        cameraImagePath = cameraImageFile.getPath();

        System.out.println("test log imagepath = " + cameraImagePath);

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);  //指定路径
        // Request code 2 marks camera results in onActivityResult.
        activity.startActivityForResult(i, 2);
    }

    public static void openCameraWithPermission(Activity activity) {
        // Without the permission, this only requests it and returns; nothing here opens the camera
        // after the user grants it.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
        } else {
            openCamera(activity);
        }
    }

    public static void openGalleryWithPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
        } else {
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            // Request code 1 marks gallery results.
            activity.startActivityForResult(i, 1);
        }
    }

    public static String getRealPathFromUri(Context context, Uri selectedImage) {
        try {
            // Reads the MediaStore DATA column of the first row.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Any failure, such as a null cursor or a missing column, falls back to
            // cameraImagePath for the camera's own uri, and to "" (not resolved) for any other.
            Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn,
                    null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            return picturePath;
        } catch (Exception e) {
            return selectedImage != null && selectedImage.equals(cameraImageUri) ? cameraImagePath : "";
        }
    }
}
