/*
 * Keeps one long, the id of the running apk download, in a private preferences file behind a
 * lazily created singleton. The file is opened from MyApplication's context on every call, so that
 * context must exist before any use.
 */
package com.meltevio.ttyj.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltevio.ttyj.app.MyApplication;

/**
 * DownLoadService's own preferences file: the id of the running apk download.
 */
public class SPUtils {
    private static final String FILE_NAME = "download_prefs";
    private static final String KEY_APK_ID = "apkId";
    private static SPUtils instance;

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * -1 when no download id is stored.
     */
    public long getApkId() {
        return preferences().getLong(KEY_APK_ID, -1);
    }

    public void setApkId(long apkId) {
        // commit writes to disk before it returns, so the id survives even if the process ends
        // right after.
        preferences().edit().putLong(KEY_APK_ID, apkId).commit();
    }
}
