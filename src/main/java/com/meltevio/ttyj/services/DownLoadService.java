/*
 * Downloads an APK through the system DownloadManager and opens the installer when it is ready.
 * onStartCommand checks the download id kept by SPUtils: a finished file newer than the running
 * app is installed, an older or unreadable one is removed and fetched again, a failed one is
 * fetched again, and any other state is left alone. A Handler loop started in onCreate meanwhile
 * posts a progress count to RxFlowableBus under "DownListener", installing at 100.
 */
package com.meltevio.ttyj.services;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;

public class DownLoadService extends Service {

    private DownloadManager downloadManager;
    private DownLoadBroadCastReceiver downLoadBroadCastReceiver;
    /**
     * Id of the last download this instance enqueued; the poller and later starts read the copy
     * handed to SPUtils.
     */
    private long myId;

    private Handler myHandler;
    /**
     * indexjindu is the count last posted on the bus and climbs by one per tick; jindu is the real
     * percent read on the latest tick.
     */
    int indexjindu = 0;
    int jindu = 0;
    Runnable runnable;
    /**
     * Delay in milliseconds before the next tick; it only changes on ticks where indexjindu lags
     * jindu, otherwise the previous delay is kept.
     */
    int sudu = 500;

    @Override
    public void onCreate() {
        super.onCreate();
        myHandler = new Handler();
        startJiSuan();
    }

    private void startJiSuan() {
        // Each call schedules one tick, which reschedules itself by calling this method again; the
        // delay is read at postDelayed, so a speed picked in one tick applies to the next.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Read on every tick, so the loop follows a download that onStartCommand enqueues
                // after the service was created.
                long apkId = SPUtils.getInstance().getApkId();
                Log.i("eeeeeeeeeeeee","eeeeeeeeee"+getDownloadPercent(apkId));
                jindu = getDownloadPercent(apkId);
                if (indexjindu < jindu) {
                    double cha = jindu - indexjindu;
                    double aa = 500;
                    // The wider the gap between shown and real progress, the shorter the wait: up
                    // to 5 waits 500 ms, over 5 up to 15 waits 300 ms, over 15 waits 100 ms. For
                    // example indexjindu 10 and jindu 40 give a gap of 30, so the next tick comes
                    // after 100 ms.
                    if (cha > 5 && cha <= 15){
                        aa = 300;
                    }else if (cha > 15){
                        aa = 100;
                    }
                    sudu = (int) aa;
                    RxFlowableBus.getInstance().post("DownListener",indexjindu);
                    indexjindu++;
                }
                // The count rises one step per tick, so this point comes at least 100 ticks after
                // start even if the file finished sooner. On the tick that steps from 99, 99 is
                // posted above and 100 here.
                if (indexjindu == 100) {
                    jindu = 0;
                    installApk(getDownloadUri(apkId));
                    RxFlowableBus.getInstance().post("DownListener",100);
                }
                if (indexjindu < 100) {
                    startJiSuan();
                }
            }
        };
        myHandler.postDelayed(runnable, sudu);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ooooooooooooooo","w2");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // A sticky restart brings no intent: the poller goes on with the stored download.
        if (intent == null) {
            return START_STICKY;
        }
        String url = intent.getStringExtra("url");

        long downId = SPUtils.getInstance().getApkId();
        Log.i("ooooooooooooooo",""+downId);
        // -1 leads straight to a fresh download; any other id is checked against DownloadManager
        // first.
        if (downId != -1) {
            int status = getDownloadStatus(downId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {//已经下好了该apk，判断是否需要安装
                Uri downloadUri = getDownloadUri(downId);
                if (downloadUri != null) {
                    boolean compare = compare(getApkInfo(getDownloadPath(downId)));
                    if (compare) {//本地安装包版本高于当前应用版本
                        installApk(downloadUri);
                    } else {
                        // The old entry is removed before enqueueing again, and the new id
                        // replaces it in SPUtils.
                        downloadManager.remove(downId);
                        // Extras are joined to an empty string, so a missing one arrives as the
                        // text "null".
                        startDownload(
                                url,
                                "" + intent.getStringExtra("description"),
                                "" + intent.getStringExtra("AppName"),
                                "" + intent.getStringExtra("pathName")
                        );
                    }
                }
            } else if (status == DownloadManager.STATUS_FAILED) {//下载失败，重新下载
                startDownload(
                        url,
                        "" + intent.getStringExtra("description"),
                        "" + intent.getStringExtra("AppName"),
                        "" + intent.getStringExtra("pathName")
                );
            } else {//正在下载
                // Pending, running and paused downloads land here, as does -1 from
                // getDownloadStatus when the id has no row, so nothing new is enqueued.
                Log.i("eeeeeeeeeeeeeeeees",""+status);
                Log.d("DownLoadService", "apk is already downloading");
            }
        } else {
            startDownload(
                    url,
                    "" + intent.getStringExtra("description"),
                    "" + intent.getStringExtra("AppName"),
                    "" + intent.getStringExtra("pathName")
            );
        }
        return START_STICKY;
    }

    private void startDownload(String url, String description, String AppName, String pathName) {
        // Registered only when none is held; it unregisters itself on the first completion
        // broadcast, after which the next download registers a fresh one.
        if (downLoadBroadCastReceiver == null) {
            downLoadBroadCastReceiver = new DownLoadBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(downLoadBroadCastReceiver, intentFilter);
        }

        Uri resouce = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resouce);
        request.setTitle("" + AppName);
        request.setDescription(description);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, "" + pathName);
        myId = downloadManager.enqueue(request);
        SPUtils.getInstance().setApkId(myId);
    }

    private void installApk(Uri downloadUri) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(downloadUri, "application/vnd.android.package-archive");
        // Needed because the activity is started from a service rather than from an activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The uri from getUriForDownloadedFile is a content uri, so the installer needs read
            // permission on it.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(install);
        stopSelf();
    }

    /**
     * Returns a DownloadManager STATUS value, or -1 when the query gives no cursor or no row or
     * throws; the finally block closes the cursor even on the early return.
     */
    private int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    Log.i("cccccccccccccccc","c issss"+c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)));
                    return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } catch (Exception e) {
                Log.i("ccccccccccccccccc","asdasdasdasdasdasmmm111"+c);
                e.printStackTrace();
            } finally {
                Log.i("ccccccccccccccccc","asdasdasdasdasdasmmm222"+c);
                c.close();
            }
        } else {
            Log.d("c", "c is null");
        }
        Log.i("ccccccccccccccccc","asdasdasdasdasdasmmm333"+c);
        return -1;
    }

    private class DownLoadBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires for any finished download, not only this service's id; the field is cleared so
            // onDestroy does not unregister it a second time.
            unregisterReceiver(this);
            downLoadBroadCastReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myHandler.removeCallbacks(runnable);
        if (downLoadBroadCastReceiver != null) {
            unregisterReceiver(downLoadBroadCastReceiver);
        }
        Log.d("DownLoadService", "-----------------DownLoadService  onDestory");
    }

    private int getDownloadPercent(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor.moveToFirst()) {
                int sofarIdx = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalIdx = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                long total = cursor.getLong(totalIdx);
                long sofar = cursor.getLong(sofarIdx);
                // The size is 0 or -1 until the server has told it.
                long progress = total > 0 ? sofar * 100 / total : 0;
                // Integer division truncates: 69,999 of 100,000 bytes gives 6,999,900 / 100,000 =
                // 69.
                return (int) progress;
            }
        } finally {
            cursor.close();
        }

        return 0;
    }

    private Uri getDownloadUri(long downId) {
        return downloadManager.getUriForDownloadedFile(downId);
    }

    /**
     * The downloaded file's own path: the path of the content uri above is no file path.
     */
    private String getDownloadPath(long downId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downId));
        try {
            return cursor.moveToFirst() ? Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getPath() : null;
        } finally {
            cursor.close();
        }
    }

    private PackageInfo getApkInfo(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo;
        }
        return null;
    }

    private boolean compare(PackageInfo downinfo) {
        if (downinfo == null) {
            return false;
        }
        int currentVerCode = AppUtils.getCurrentVersionCode(this);
        // Strictly greater: installed 12 and archive 12 give false, so onStartCommand removes the
        // file and downloads again; a null info from an unreadable archive does the same.
        if (downinfo.versionCode > currentVerCode) {
            return true;
        }
        return false;
    }

}
