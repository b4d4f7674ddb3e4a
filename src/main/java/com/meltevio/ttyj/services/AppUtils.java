/*
 * Reads the installed app's version from the PackageManager by looking up this app's own package
 * with no flags; both methods return a fixed fallback instead of throwing when the lookup fails.
 */
package com.meltevio.ttyj.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version code and name of the installed app, from the PackageManager.
 */
public class AppUtils {

    public static int getCurrentVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 tells callers that the package lookup failed.
            return 0;
        }
    }

    public static String getCurrentVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // versionName can still be null when the manifest sets none; only a failed lookup
            // gives "".
            return "";
        }
    }
}
