/*
 * Drives JuInfoActivity under Robolectric against the stub backend. Each test logs a device in
 * over HTTP, registers fake episode videos with ShadowMediaPlayer and opens the activity with
 * juId, juName and jiId extras. It then lets the clock run with play or waitFor while checking the
 * pager, the ongoing notification, the dialogs and what the server reports. The post helper sends
 * the stored user's id as a header, so deviceLogin comes before any other server call in each
 * test.
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.ui.activity.home.JuInfoActivity;
import com.meltevio.ttyj.utils.SpStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** Watching a drama, unlocking episodes and the unlock range, in JuInfoActivity. */
public class JuInfoTest extends AppTestBase {
    /**
     * How long ShadowMediaPlayer takes to prepare each registered episode; registerVideos pairs it
     * with VIDEO_MS.
     */
    static final int PREPARE_MS = 200;
    /** Longer than waitFor's 10 s, so that no wait there sees an episode end by itself. */
    static final int VIDEO_MS = 12000;

    /** Two episodes in turn, pause, the episode sheet, the notification's tap (onNewIntent), the wrap, back. */
    @Test
    public void episodesPlayInTurnAndTheNotificationReopensTheWatchedOne() {
        // Stores the device user first, because the unlock call below is sent with that user's id.
        deviceLogin(server, "device-j5");
        // Episode 11 is otherwise locked (its pay is still 1 in the next test), so unlocking it
        // here lets the later pick of the last episode play instead of raising the unlock dialog.
        post(server, "unlock", "tvId=1&series=11");
        registerVideos(1, 11);
        // jiId is the 1-based episode to start at (3 opens item 2 and 8 opens item 7 in the other
        // tests); with 0 the pager starts at item 0.
        ActivityController<JuInfoActivity> controller = open(1, "逆风而行", 0);
        JuInfoActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        ViewPager2 pager = activity.findViewById(R.id.viewpager2);
        waitFor(() -> pager.getAdapter().getItemCount() == 11);
        assertEquals("逆风而行", text(screen, R.id.ju_name_top));
        assertEquals(R.mipmap.icon_zhuiju, shadowOf(((ImageView) activity.findViewById(R.id.zhuiju_img)).getDrawable()).getCreatedFromResId());

        // play, not waitFor, because the video must prepare and run on the looper clock before the
        // notification reports the watched episode.
        play(() -> "已看到：第1集 继续播放".equals(notificationText()));
        assertEquals("逆风而行 第1集", text(screen, R.id.ju_name));
        // Nothing is clicked here: episode 1 runs its full 12 s, and the pager moves on to item 1
        // by itself.
        play(() -> pager.getCurrentItem() == 1 && "已看到：第2集 继续播放".equals(notificationText()));
        assertEquals("逆风而行 第2集", text(screen, R.id.ju_name));
        // The watched episode reaches the server in the background; watched reads it back from
        // tvRecommend.
        waitFor(() -> watched(server, 1) == 2);
        // Android 12 refuses a PendingIntent without a mutability flag from an app that targets it;
        // Robolectric does not check this, so the rule is stated here.
        PendingIntent tap = notification().contentIntent;
        assertTrue(activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S
                || (shadowOf(tap).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
        // The tap carries the last watched episode, 2, which the onNewIntent step below relies on
        // to move back from item 0.
        assertEquals(2, shadowOf(tap).getSavedIntent().getIntExtra("jiId", 0));

        // Clicking the playing video of item 1 brings up a dialog holding jixuload_bt, which is
        // clicked at once.
        player(pager, 1).performClick();
        Dialog pause = latestDialog();
        assertTrue(pause.isShowing() && pause.findViewById(R.id.jixuload_bt) != null);
        pause.findViewById(R.id.jixuload_bt).performClick();

        pickEpisode(activity, 0, 11);
        assertEquals(0, pager.getCurrentItem());
        // The notification, tapped before episode 1 has prepared again, goes back to episode 2.
        controller.newIntent(shadowOf(tap).getSavedIntent());
        waitFor(() -> pager.getCurrentItem() == 1);

        pickEpisode(activity, 10, 11);
        // When episode 11, the last one, ends, the pager wraps to item 0.
        play(() -> "已看到：第11集 继续播放".equals(notificationText()));
        play(() -> pager.getCurrentItem() == 0);

        // A new intent for another drama: its title, episodes and notification.
        registerVideos(7, 8);
        // The new juId, name and jiId replace the drama in the same activity: 8 episodes, a new
        // title, and playback from episode 2.
        controller.newIntent(new Intent(activity, JuInfoActivity.class)
                .putExtra("juId", 7).putExtra("juName", "回到故乡的春天").putExtra("jiId", 2));
        waitFor(() -> pager.getAdapter().getItemCount() == 8);
        assertEquals("回到故乡的春天", text(screen, R.id.ju_name_top));
        play(() -> "已看到：第2集 继续播放".equals(notificationText()));
        assertEquals(7, shadowOf(notification().contentIntent).getSavedIntent().getIntExtra("juId", 0));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Episode 3 runs into locked episode 4: 放弃 goes back, 看视频 unlocks 4-6 here and on the server. */
    @Test
    public void aLockedEpisodeIsUnlockedByTheRewardedAdAndStaysUnlocked() {
        deviceLogin(server, "device-j6");
        registerVideos(1, 11);
        ActivityController<JuInfoActivity> controller = open(1, "逆风而行", 3);
        ViewPager2 pager = controller.get().findViewById(R.id.viewpager2);
        // jiId 3 puts the pager on item 2; episodes 1 to 3 play without unlocking.
        play(() -> pager.getCurrentItem() == 2 && "已看到：第3集 继续播放".equals(notificationText()));

        // Episode 3 ends and the pager moves to locked episode 4, which raises the unlock dialog
        // instead of playing.
        play(() -> unlockDialog() != null);
        Dialog dialog = unlockDialog();
        // The range is three episodes counted from the locked one: 4, 5 and 6.
        assertEquals("看视频，即可解锁第4-6集", text(dialog.getWindow().getDecorView(), R.id.counttv));
        assertEquals(3, pager.getCurrentItem());
        play(() -> ((ViewGroup) dialog.findViewById(R.id.banner_ad_lin)).getChildCount() == 1);
        dialog.findViewById(R.id.fangqi_bt).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, pager.getCurrentItem());

        // Episode 3 plays on into episode 4 again; the identity check waits for a new dialog
        // instance, not the dismissed one.
        play(() -> unlockDialog() != null && unlockDialog() != dialog);
        // Watching the rewarded ad unlocks the range, and episode 4 then plays.
        unlockDialog().findViewById(R.id.kanshipin_bt).performClick();
        play(() -> "已看到：第4集 继续播放".equals(notificationText()));
        assertTrue(unlockDialog() == null);
        assertEquals(3, pager.getCurrentItem());
        // On the server, episodes 4 to 6 now have pay 0 and episodes 7 to 11 still have pay 1.
        assertEquals("[0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1]", pays(server, 1));

        controller.get().findViewById(R.id.iv_back).performClick();
        // A fresh activity reads the lock state from the server again, so the unlock is shown to
        // last beyond the first activity.
        ActivityController<JuInfoActivity> again = open(1, "逆风而行", 0);
        waitFor(() -> ((ViewPager2) again.get().findViewById(R.id.viewpager2)).getAdapter().getItemCount() == 11);
        RecyclerView sheet = openSheet(again.get());
        for (int i = 0; i < 9; i++) {
            View lock = sheet.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.dialog_juji_suo);
            // Lock icons show from episode 7 on, matching the pays list above.
            assertEquals("episode " + (i + 1), i >= 6, lock.getVisibility() == View.VISIBLE);
        }
    }

    /** The rewarded ad unlocks the picked locked episode and the next locked ones, three at most. */
    @Test
    public void theUnlockRangeStartsAtThePickedEpisode() {
        deviceLogin(server, "device-range");
        // Unlocks episode 5 of drama 7 before the activity loads, leaving locked episodes on both
        // sides of it.
        post(server, "unlock", "tvId=7&series=5");
        registerVideos(7, 8);
        // Starts at episode 8, the last one and locked, so the dialog shows without any playing
        // first.
        JuInfoActivity activity = open(7, "回到故乡的春天", 8).get();
        ViewPager2 pager = activity.findViewById(R.id.viewpager2);
        play(() -> unlockDialog() != null);
        assertEquals(7, pager.getCurrentItem());
        // No episode follows 8, so the range is that single episode.
        assertEquals("看视频，即可解锁第8集", text(unlockDialog().getWindow().getDecorView(), R.id.counttv));
        unlockDialog().findViewById(R.id.kanshipin_bt).performClick();
        // Only episode 8 changed to 0; episodes 4, 6 and 7 stay locked and 5 stays open.
        play(() -> "[0, 0, 0, 1, 0, 1, 1, 0]".equals(pays(server, 7)));
        play(() -> "已看到：第8集 继续播放".equals(notificationText()));
        assertTrue(unlockDialog() == null);

        pickEpisode(activity, 3, 8);
        play(() -> unlockDialog() != null);
        // Picking episode 4 also takes the next locked ones, 6 and 7, passing over open episode 5:
        // the text reads 4-7 for three locked episodes, not three in a row.
        assertEquals("看视频，即可解锁第4-7集", text(unlockDialog().getWindow().getDecorView(), R.id.counttv));
    }

    /** A harmless mistake: no episodes (暂无剧集), and the server refuses the follow and the unfollow. */
    @Test
    public void aDramaTheServerDoesNotKnowHasNoEpisodesAndCannotBeFollowed() {
        deviceLogin(server, "device-unknown");
        JuInfoActivity activity = open(999, "不存在", 0).get();
        // The follow control is the icon's parent, so the clicks go to the parent.
        View follow = (View) activity.findViewById(R.id.zhuiju_img).getParent();
        // Gives the failing detail request time to finish before the episode sheet is asked for.
        settle(100);
        activity.findViewById(R.id.juji_bt_lin).performClick();
        assertEquals("暂无剧集", ShadowToast.getTextOfLatestToast());
        follow.performClick();
        waitFor(() -> "追剧失败".equals(ShadowToast.getTextOfLatestToast()));
        // The second click asks to unfollow, and that failure has its own message.
        follow.performClick();
        waitFor(() -> "取消追剧失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Lets the looper clock run (videos prepare and play) until the condition holds, giving the
     * background work (HTTP, the cover images) real time as well.
     */
    static void play(java.util.function.BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time; a condition that already holds returns
        // before the clock moves at all.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s of playing");
            }
            settle(100);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static ActivityController<JuInfoActivity> open(int juId, String juName, int jiId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JuInfoActivity.class)
                .putExtra("juId", juId).putExtra("juName", juName).putExtra("jiId", jiId);
        return Robolectric.buildActivity(JuInfoActivity.class, intent).setup();
    }

    void registerVideos(int juId, int episodes) {
        for (int n = 1; n <= episodes; n++) {
            // Each URL must match the one the activity plays: files/video/{juId}_{n}.mp4 with n
            // from 1, so juId 7 and n 2 give files/video/7_2.mp4.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/video/" + juId + "_" + n + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(VIDEO_MS, PREPARE_MS));
        }
    }

    /** The unlock dialog when it shows, else null. */
    static Dialog unlockDialog() {
        Dialog dialog = latestDialog();
        // The unlock dialog is recognised by its kanshipin_bt button, so the pause dialog or the
        // episode sheet yield null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.kanshipin_bt) != null ? dialog : null;
    }

    static RecyclerView openSheet(JuInfoActivity activity) {
        activity.findViewById(R.id.juji_bt_lin).performClick();
        RecyclerView sheet = latestDialog().findViewById(R.id.dialog_juji_rv);
        settle(100);
        return sheet;
    }

    /** Picks an episode (list index) in the episode sheet. */
    static void pickEpisode(JuInfoActivity activity, int index, int episodes) {
        RecyclerView sheet = openSheet(activity);
        assertEquals(episodes, sheet.getAdapter().getItemCount());
        // Scrolling and then settling binds the holder at index; without it an off-screen holder
        // would be null.
        sheet.scrollToPosition(index);
        settle(100);
        sheet.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    static View player(ViewPager2 pager, int position) {
        // Child 0 of a ViewPager2 is its inner RecyclerView; a holder exists only for items that
        // have been laid out.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_item_player);
    }

    static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The activity's notification is read under id 1; the result is null until one with that
        // id is posted.
        return shadowOf(manager).getNotification(1);
    }

    static String notificationText() {
        Notification n = notification();
        if (n == null) {
            // Returning null keeps play conditions false instead of throwing before the first
            // episode has played.
            return null;
        }
        // The notification uses a custom RemoteViews layout, so it is inflated to read its title
        // view.
        View view = n.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return text(view, R.id.tongzhi_title_small);
    }

    /** The episode the server records as watched for the user (recommended dramas only). */
    static int watched(BackendServer server, int juId) {
        for (JsonElement e : new JsonParser().parse(post(server, "tvRecommend", "")).getAsJsonObject().getAsJsonArray("result")) {
            if (e.getAsJsonObject().get("tvId").getAsInt() == juId) {
                return e.getAsJsonObject().get("series").getAsInt();
            }
        }
        // Returns -1 when the drama is not in the recommended list.
        return -1;
    }

    /** The pay value of each episode, as the server sends it to the user. */
    static String pays(BackendServer server, int juId) {
        List<Integer> pays = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(post(server, "tvDetailAll", "id=" + juId)).getAsJsonObject().getAsJsonArray("result")) {
            pays.add(e.getAsJsonObject().get("pay").getAsInt());
        }
        // List.toString gives the "[0, 0, 1]" form that the tests compare against.
        return pays.toString();
    }

    /** Logs a device in on the server and stores the user, as the app's start does. */
    static void deviceLogin(BackendServer server, String deviceId) {
        // The stored user supplies the userId header for every later post.
        SpStorage.setUserInfo(new Gson().fromJson(post(server, "loginApp", "deviceId=" + deviceId), UserEntity.class));
    }

    /** Calls the server as the stored user and returns the reply. */
    static String post(BackendServer server, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("userId", String.valueOf(SpStorage.getUserInfo().getResult().getId()));
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // The whole reply is read as UTF-8; an error status makes getInputStream throw,
                // which surfaces as a RuntimeException.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
