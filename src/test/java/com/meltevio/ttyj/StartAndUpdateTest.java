/*
 * Covers launches after consent was given earlier, and the update flow reached from them.
 * startLater stores the consent flag and, if asked, a user, starts the SDKs as the app does at
 * launch, and brings up MainActivity from a launcher intent. Tests then step the clock past the
 * splash, read the update dialog that the server's version answer leads to, and drive the download
 * through DownLoadService and Robolectric's DownloadManager shadow. The server's version fields
 * are set before launch because the check runs during start-up. The last test starts without
 * consent to check the privacy dialog.
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.services.DownLoadService;
import com.meltevio.ttyj.services.SPUtils;
import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.ui.fragment.home.GuangGaoFragment;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.widget.HorizontalProgressBarWithNumber;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** A later start, the app update, and Back on the privacy dialog. */
public class StartAndUpdateTest extends AppTestBase {

    /** Consent given earlier (the app then starts its SDKs at launch), and the given stored user. */
    private MainActivity startLater(int storedUserId) {
        // yinsi/yuedu = "true" marks consent. The last test shows it stays empty while the privacy
        // dialog is open.
        SpStorage.setStringValue(RuntimeEnvironment.getApplication(), "yinsi", "yuedu", "true");
        // Id 0 stores no user, which is the case where the app logs in by device.
        if (storedUserId != 0) {
            SpStorage.setUserInfo(new Gson().fromJson(
                    "{\"code\":200,\"message\":\"ok\",\"result\":{\"id\":" + storedUserId + ",\"token\":\"\"}}", UserEntity.class));
        }
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdk();
        // Same action and category as a start from the launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static void pressBack(MainActivity activity) {
        // A full press, down then up, as the key arrives from hardware.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void storedUserSeesSplashThenTabsAndBackTwiceLeaves() {
        MainActivity activity = startLater(1001);
        // The splash container holds one child while the splash is up.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount() == 1);
        assertEquals(View.VISIBLE, activity.guanggaofr.getVisibility());
        // After one second the splash frame is hidden, its fragment removed and the tabs shown.
        settle(1000);
        assertEquals(View.GONE, activity.guanggaofr.getVisibility());
        assertEquals(View.GONE, activity.loadRel.getVisibility());
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GuangGaoFragment));
        assertTrue(activity.findViewById(R.id.tab_home_lin).isShown());
        // The server's edition_code equals the app's version code: no update dialog.
        runFor(1000);
        assertNull(latestDialog());
        // The stored user is kept, not replaced by a device login.
        assertEquals(1001, SpStorage.getUserInfo().getResult().getId());

        // The first Back only warns.
        pressBack(activity);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // More than 2 s later it only warns again.
        runFor(2100);
        pressBack(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void noUserIsLoggedInByDeviceAndANewerEditionForcesTheUpdate() {
        // Edition 2 is newer than the app. The relative url is refused later, when the update
        // button is tapped.
        server.version.edition_code = 2;
        server.version.url = "files/app-update.apk";
        MainActivity activity = startLater(0);
        settle(1000);
        // Without a stored user, the device login fills in a non-zero id.
        waitFor(() -> SpStorage.getUserInfo().getResult().getId() != 0);
        waitFor(() -> activity.findViewById(R.id.tab_home_lin).isShown());
        waitFor(() -> latestDialog() != null);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the version name inside a fixed sentence and the description as the
        // server sends it.
        assertEquals("此次更新版本为:1.0.0,更新后体验更流畅。", text(dialog.getWindow().getDecorView(), R.id.banben_name));
        assertEquals("1.修复已知问题\n2.优化播放体验", text(dialog.getWindow().getDecorView(), R.id.banben_miaoshu));
        // Forced: Back does not close it, it sends the user home.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        // Back on the forced dialog starts a home intent and leaves the dialog up.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // A url without http is refused.
        dialog.findViewById(R.id.img_gengxin).performClick();
        assertEquals("错误路径", ShadowToast.getTextOfLatestToast());
        // The refused url starts no service and leaves the update button visible.
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_gengxin).getVisibility());
    }

    @Test
    public void updateDownloadsReportsProgressThenInstallsAndExits() {
        // Only the edition code changes, and this url passes the check, so the download goes
        // ahead.
        server.version.edition_code = 5;
        MainActivity activity = startLater(1001);
        settle(1000);
        waitFor(() -> latestDialog() != null);
        Dialog dialog = latestDialog();
        // Tapping update swaps the button for the progress area and starts DownLoadService.
        dialog.findViewById(R.id.img_gengxin).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.download_jindu_rel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.img_gengxin).getVisibility());

        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        // Robolectric records a service start without running it, so the service is built and
        // given the intent here.
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        assertEquals(1, sdm.getRequestCount());
        // The service keeps its DownloadManager id in SPUtils, and that id finds the queued
        // request.
        DownloadManager.Request request = sdm.getRequest(SPUtils.getInstance().getApkId());
        ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
        assertEquals(server.version.url, shadowRequest.getUri().toString());
        assertEquals(activity.getString(R.string.app_name), shadowRequest.getTitle().toString());
        assertEquals(server.version.content, shadowRequest.getDescription().toString());

        // The system reports half the file, then all of it.
        shadowRequest.setTotalSize(2048);
        // After 20 s of clock, 1024 of 2048 bytes shows as 49 on the bar and as 49%, and the app
        // keeps running.
        shadowRequest.setBytesSoFar(1024);
        settle(20000);
        HorizontalProgressBarWithNumber bar = dialog.findViewById(R.id.id_progressbar01);
        assertEquals(49, bar.getProgress());
        assertEquals("49%", text(dialog.getWindow().getDecorView(), R.id.download_num_tv));
        assertFalse(activity.isFinishing());
        // Restarted by the system (no intent), then asked again: the running download is kept.
        ServiceController<DownLoadService> again = Robolectric.buildService(DownLoadService.class).create();
        // A system restart with a null intent and a retry flag must not fail. A repeated start
        // intent must not queue a second request while one is running.
        again.get().onStartCommand(null, Service.START_FLAG_RETRY, 2);
        again.get().onStartCommand(start, 0, 3);
        assertEquals(1, sdm.getRequestCount());
        again.destroy();

        // A finished download opens the installer with the APK mime type, then finishes the
        // activity and kills the process.
        shadowRequest.setBytesSoFar(2048);
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        settle(30000);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backDoesNotCloseThePrivacyDialog() {
        // No consent is stored, so launch opens the privacy dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = latestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(100);
        assertTrue(dialog.isShowing());
        // Back neither closes the dialog, nor records consent, nor finishes the activity.
        assertEquals("", SpStorage.getStringValue(activity, "yinsi", "yuedu"));
        assertFalse(activity.isFinishing());
    }
}
