/*
 * Checks that the app holds storage read, storage write and audio-recording permissions, and opens
 * the app's system settings page so the user can grant them by hand. isSDPermission walks the
 * shared SDpermissions array. toSetting hands control back through the caller's onActivityResult
 * with the request code it was given.
 */
package com.zenreren.yougou.model.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Runtime permissions for recording a voice note onto the SD card.
 */
public class PermessionUtils {
    /**
     * Public and mutable: isSDPermission checks exactly these entries, so an entry added here is
     * also required by the check.
     */
    public static String[] SDpermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * 是否已有全部权限（6.0以下安装时已授予）
     */
    public static boolean isSDPermission(Activity activity) {
        // Before API 23 permissions are granted at install, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false at the first denied entry, so true means every listed permission is
        // granted.
        for (String permission : SDpermissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开本应用的设置页，返回时回到onActivityResult(requestCode)
     */
    public static void toSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
