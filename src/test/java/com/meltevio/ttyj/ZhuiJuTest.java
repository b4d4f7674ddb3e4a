/*
 * Drives the main screen's 追剧 tab against the server and checks that both of its lists and
 * following a drama work. startAtTheZhuiJuTab stores consent, logs a device in, starts
 * MainActivity, waits out the splash and selects the tab. vipTab then finds the tab's view. The
 * first test changes follows and watch records on the server directly and shows them with a
 * pull-down refresh. The second test follows from the player and unfollows from the list.
 */
package com.meltevio.ttyj;

import static com.meltevio.ttyj.JuInfoTest.deviceLogin;
import static com.meltevio.ttyj.JuInfoTest.play;
import static com.meltevio.ttyj.JuInfoTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.ui.activity.home.JuInfoActivity;
import com.meltevio.ttyj.ui.fragment.VipFragment;
import com.meltevio.ttyj.utils.SpStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The 追剧 tab (recommended and followed dramas) and following a drama. */
@Config(qualifiers = "w360dp-h780dp")
public class ZhuiJuTest extends AppTestBase {

    @Test
    public void theTabShowsRecommendedAndFollowedDramasAndOpensThem() {
        MainActivity main = startAtTheZhuiJuTab("device-j8");
        View tab = vipTab(main);
        RecyclerView recommended = tab.findViewById(R.id.zhuiju_tuijian_rv);
        RecyclerView followed = tab.findViewById(R.id.zhuiju_julu_rv);
        // The tab loads both lists on its own. Waiting for the seven recommended rows means the
        // first load has finished, so the followed list's count of 0 is final and not simply not
        // yet loaded.
        waitFor(() -> recommended.getAdapter().getItemCount() == 7);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.none_lin).getVisibility());
        assertEquals(0, followed.getAdapter().getItemCount());

        // Followed and watched elsewhere; a pull down shows it.
        post(server, "likeAdd", "tvId=2");
        // These calls go straight to the server and bypass the app's UI. The tab therefore only
        // sees them after the refresh below.
        post(server, "likeAdd", "tvId=9");
        post(server, "recordAdd", "tvId=9&series=3");
        pullDown(tab.findViewById(R.id.refreshLayout));
        waitFor(() -> followed.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition returns null for rows that are not yet laid out. This
        // pause lets the list bind its rows before they are read.
        settle(100);
        assertEquals(View.GONE, tab.findViewById(R.id.none_lin).getVisibility());
        // Position 0 is tvId 9, although tvId 2 was followed first. This is the order the server
        // returns, and the clicks below rely on it.
        View first = followed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("外卖小哥逆袭记", text(first, R.id.item_homejus_name));
        // The 3 comes from the recordAdd series=3 above. The 14 on the next line is not from this
        // test's data, so it comes from the server's own record for tvId 9.
        assertEquals("第3集", text(first, R.id.item_zhuiju_kandao_tv));
        assertEquals("第14集", text(first, R.id.item_zhuiju_gengxin_tv));
        assertEquals("城南新事", text(followed.findViewHolderForAdapterPosition(1).itemView, R.id.item_homejus_name));

        View top = recommended.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("逆风而行", text(top, R.id.item_homejus_name));
        top.performClick();
        // getNextStartedActivity removes the intent it returns from Robolectric's queue. The call
        // after the second click therefore sees only that click's intent.
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(JuInfoActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("juId", 0));
        // getIntExtra falls back to 0, so this passes whether the recommended row sends jiId 0 or
        // leaves it out.
        assertEquals(0, start.getIntExtra("jiId", 0));

        first.performClick();
        start = shadowOf(main).getNextStartedActivity();
        assertEquals(9, start.getIntExtra("juId", 0));
        assertEquals("外卖小哥逆袭记", start.getStringExtra("juName"));
        // A followed row, unlike a recommended one, carries the drama name and the watched series
        // from the record. Here those are 9 and 3.
        assertEquals(3, start.getIntExtra("jiId", 0));
    }

    @Test
    public void followFromThePlayerAndUnfollowFromTheList() {
        MainActivity main = startAtTheZhuiJuTab("device-j7");
        View tab = vipTab(main);
        RecyclerView recommended = tab.findViewById(R.id.zhuiju_tuijian_rv);
        RecyclerView followed = tab.findViewById(R.id.zhuiju_julu_rv);
        waitFor(() -> recommended.getAdapter().getItemCount() == 7);
        settle(100);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records started activities but does not run them. The player is built by
        // hand from the intent the row click produced.
        JuInfoActivity player = Robolectric.buildActivity(JuInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView icon = player.findViewById(R.id.zhuiju_img);
        // Waiting for the pager's 11 pages lets the player finish loading before the follow tap.
        waitFor(() -> ((ViewPager2) player.findViewById(R.id.viewpager2)).getAdapter().getItemCount() == 11);

        ((View) icon.getParent()).performClick();
        assertEquals(R.mipmap.icon_zhuiju_true, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // No pull-down happens here, so the follow in the player must reach the tab's followed
        // list by itself.
        waitFor(() -> followed.getAdapter().getItemCount() == 1);
        // An empty post to "like" returns the server's list as JSON. The trailing comma keeps the
        // check from matching tvId 10 to 19.
        assertTrue(post(server, "like", "").contains("\"tvId\":1,"));
        settle(100);
        assertEquals(View.GONE, tab.findViewById(R.id.none_lin).getVisibility());
        assertEquals("逆风而行", text(followed.findViewHolderForAdapterPosition(0).itemView, R.id.item_homejus_name));
        player.findViewById(R.id.iv_back).performClick();

        // This is a fresh player opened without jiId. Its icon can only show the followed state by
        // loading it, so the wait covers that load.
        JuInfoActivity again = Robolectric.buildActivity(JuInfoActivity.class,
                new Intent(main, JuInfoActivity.class).putExtra("juId", 1).putExtra("juName", "逆风而行")).setup().get();
        ImageView againIcon = again.findViewById(R.id.zhuiju_img);
        waitFor(() -> shadowOf(againIcon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_zhuiju_true);
        again.findViewById(R.id.iv_back).performClick();

        followed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_zhuiju_more_img).performClick();
        // The more button opens a dialog; latestDialog picks it up and its confirm button does the
        // unfollow.
        latestDialog().findViewById(R.id.dialog_quxiaozhuiju_bt).performClick();
        waitFor(() -> followed.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.none_lin).getVisibility());
        // The unfollow is checked on the server as well as in the UI, using the same tvId 1 match
        // as above.
        assertFalse(post(server, "like", "").contains("\"tvId\":1,"));
    }

    /** Consent and a device login are stored, as after the first start; the app starts, the splash goes, 追剧 is picked. */
    private MainActivity startAtTheZhuiJuTab(String deviceId) {
        SpStorage.setStringValue(RuntimeEnvironment.getApplication(), "yinsi", "yuedu", "true");
        deviceLogin(server, deviceId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // play advances time until loadRel is gone, that is, until the splash has been dismissed.
        play(() -> main.loadRel.getVisibility() == View.GONE);
        main.findViewById(R.id.tab_vip_lin).performClick();
        // The assertion confirms that tab_vip_lin selects page 1 of the main ViewPager.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        return main;
    }

    private static View vipTab(MainActivity main) {
        // The tab's view is located by fragment type, not by page index. It fails with a clear
        // message instead of a NullPointerException if VipFragment is missing.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no VipFragment");
    }

    /** Drags the refresh layout down by 400 px and lets go. */
    private static void pullDown(View refresh) {
        // Every event shares one down time. Each event's time is t plus its y value, so the
        // gesture looks like one continuous drag.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // From y=70 to y=450 in steps of 20 this sends 20 moves. With the down at 50 and the up at
        // 450, the layout sees a 400 px pull.
        for (int y = 70; y <= 450; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
    }
}
