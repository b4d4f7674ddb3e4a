/*
 * Checks the me tab's feed ad and row links, the settings screen, the agreement pages, the about
 * and feedback screens, and CacheDataManager's size arithmetic. sized builds cache files of an
 * exact length, so the reported sizes can be predicted. Started activities are read one at a time
 * from the Robolectric shadow's queue.
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.ui.activity.XieYiActivity;
import com.meltevio.ttyj.ui.activity.me.GuanYuWoMenActivity;
import com.meltevio.ttyj.ui.activity.me.SetUpActivity;
import com.meltevio.ttyj.ui.activity.me.YiJianFanKuiActivity;
import com.meltevio.ttyj.utils.CacheDataManager;
import com.meltevio.ttyj.utils.SpStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** The me tab and the screens it opens; the cache size rules. */
public class MeScreensTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next activity
     * started.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * setLength gives the file exactly this many bytes; the parent folders are created first.
     */
    private static void sized(File file, long length) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(length);
        }
    }

    @Test
    public void meTabShowsTheFeedAdAndOpensItsRows() {
        SpStorage.setStringValue(app, "yinsi", "yuedu", "true");
        SpStorage.setUserInfo(new Gson().fromJson("{\"code\":200,\"result\":{\"id\":1001}}", UserEntity.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me_lin).performClick();
        ViewGroup ad = main.findViewById(R.id.me_ad_rel);
        waitFor(() -> ad.getChildCount() == 1);
        // The feed ad arrives in the background as a single TextView.
        assertEquals("广告", ((TextView) ad.getChildAt(0)).getText().toString());

        main.findViewById(R.id.me_yijian_rel).performClick();
        assertEquals(YiJianFanKuiActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.me_shezhi_rel).performClick();
        assertEquals(SetUpActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.me_order_rel).performClick();
        assertEquals(GuanYuWoMenActivity.class.getName(), startedClass(main));
    }

    @Test
    public void settingsClearTheCacheOpenTheAgreementsAndCancel() throws IOException {
        // 2048 + 1024 = 3072 bytes, shown as 3.00KB; one file sits in a subfolder, so the count
        // has to go into folders.
        sized(new File(app.getCacheDir(), "img/a.bin"), 2048);
        sized(new File(app.getCacheDir(), "b.bin"), 1024);
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        assertEquals("3.00KB", text(setUp.getWindow().getDecorView(), R.id.setup_huancun_tv));
        setUp.findViewById(R.id.setupe_qingchuhuancun_rel).performClick();
        // Clearing reports zero and leaves the cache folder with no entries.
        assertEquals("0.0Byte", text(setUp.getWindow().getDecorView(), R.id.setup_huancun_tv));
        assertEquals(0, app.getCacheDir().list().length);

        setUp.findViewById(R.id.setupe_yonghuxieyi_rel).performClick();
        // intentType 0 is the user agreement and 1 the privacy policy, the same values
        // XieYiActivity is opened with in the next test.
        assertEquals(0, shadowOf(setUp).getNextStartedActivity().getIntExtra("intentType", -1));
        setUp.findViewById(R.id.setupe_yinsi_rel).performClick();
        assertEquals(1, shadowOf(setUp).getNextStartedActivity().getIntExtra("intentType", -1));

        setUp.findViewById(R.id.setupe_zhuxiao_rel).performClick();
        // Cancelling the account asks for confirmation first; queding confirms, and the success
        // toast follows.
        assertEquals("是否确定注销账号?", text(latestDialog().getWindow().getDecorView(), R.id.counttv));
        latestDialog().findViewById(R.id.queding).performClick();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementPagesShowTheServersText() {
        String[] titles = {"用户协议", "隐私政策"};
        String[] bodies = {"您应妥善保管账号信息", "我们重视您的隐私"};
        for (int type = 0; type < 2; type++) {
            XieYiActivity page = Robolectric.buildActivity(XieYiActivity.class,
                    new Intent(app, XieYiActivity.class).putExtra("intentType", type)).setup().get();
            TextView title = page.findViewById(R.id.title);
            // The title comes from the server, so the test waits for it.
            waitFor(() -> title.getText().length() > 0);
            assertEquals(titles[type], title.getText().toString());
            ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
            // The body is loaded as HTML data through loadDataWithBaseURL.
            assertTrue(web.getLastLoadDataWithBaseURL().data.contains(bodies[type]));
        }
        // A page the server does not have: its message is shown.
        Robolectric.buildActivity(XieYiActivity.class, new Intent(app, XieYiActivity.class).putExtra("intentType", 7)).setup();
        // Type 7 is not on the server, and the server's message is toasted.
        waitFor(() -> "协议不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        GuanYuWoMenActivity about = Robolectric.buildActivity(GuanYuWoMenActivity.class).setup().get();
        assertEquals("ttyj", text(about.getWindow().getDecorView(), R.id.guanyu_name));
        assertEquals("当前版本 v1.0.0", text(about.getWindow().getDecorView(), R.id.banben));
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        YiJianFanKuiActivity feedback = Robolectric.buildActivity(YiJianFanKuiActivity.class).setup().get();
        EditText input = feedback.findViewById(R.id.yijian_et);
        // Text of spaces only counts as empty, and the screen stays open.
        input.setText("   ");
        feedback.findViewById(R.id.yijian_bt).performClick();
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        input.setText("希望多一些古装剧");
        feedback.findViewById(R.id.yijian_bt).performClick();
        assertTrue(latestDialog().isShowing());
        // A dialog shows while the feedback is submitted; after a second of looper time, the
        // thanks toast shows and the screen closes.
        settle(1000);
        assertEquals("提交成功，感谢您的反馈~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void cacheSizesCountBothFoldersAndPickTheUnit() throws Exception {
        File cache = app.getCacheDir();
        // Units step by 1024; bytes show one decimal and the larger units show two.
        assertEquals("0.0Byte", CacheDataManager.getTotalCacheSize(app));
        sized(new File(cache, "a"), 1023);
        assertEquals("1023.0Byte", CacheDataManager.getTotalCacheSize(app));
        sized(new File(cache, "a"), 1024);
        assertEquals("1.00KB", CacheDataManager.getTotalCacheSize(app));
        // 1536*1024 - 1024 plus the 1024 already in a gives 1572864 bytes, exactly 1.5 MiB, shown
        // as 1.50MB.
        sized(new File(cache, "deep/er/b"), 1536 * 1024 - 1024);
        assertEquals("1.50MB", CacheDataManager.getTotalCacheSize(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The external file brings the total to 9 * 2^30 / 4 = 2415919104 bytes (2.25 GiB) once
        // the 1.5 MiB already counted is subtracted from its own size.
        sized(new File(app.getExternalCacheDir(), "c"), (9L << 30) / 4 - 1536 * 1024);
        assertEquals("2.25GB", CacheDataManager.getTotalCacheSize(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With external storage removed, its cache folder is left out, so the total falls back to
        // 1.50MB.
        assertEquals("1.50MB", CacheDataManager.getTotalCacheSize(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CacheDataManager.clearAllCache(app);
        // clearAllCache empties the folders but keeps the cache folder itself.
        assertTrue(cache.isDirectory());
        assertEquals("0.0Byte", CacheDataManager.getTotalCacheSize(app));
    }
}
