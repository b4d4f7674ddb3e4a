/*
 * Exercises the Home tab of MainActivity against the per-test server: theme titles in a
 * MagicIndicator, one pager page per theme with a three-column grid, load-more on pull-up and
 * reload on pull-down. start() presets the privacy agreement and a stored user, so no dialog or
 * login stands in the way, then calls initSdk and builds the activity. The helpers find a page by
 * its fragment's "index" argument, read item names from the grid's attached children and collect
 * the title views by walking the indicator's view tree. deadHost yields a base URL that forces
 * network failures.
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.net.Api;
import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.ui.activity.home.JuInfoActivity;
import com.meltevio.ttyj.utils.SpStorage;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The Home tab, its theme titles and pages of dramas. */
public class HomeBrowseTest extends AppTestBase {

    private MainActivity start() {
        SpStorage.setStringValue(RuntimeEnvironment.getApplication(), "yinsi", "yuedu", "true");
        // The stored user has id 1001 and an empty token, parsed through the same UserEntity shape
        // the server answers with.
        SpStorage.setUserInfo(new Gson().fromJson("{\"code\":200,\"result\":{\"id\":1001,\"token\":\"\"}}", UserEntity.class));
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdk();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time for the first layout and requests.
        settle(1000);
        return activity;
    }

    /** The page fragment at the given position of the Home pager. */
    private static View page(MainActivity activity, int position) {
        for (Fragment f : activity.homeFragment.getChildFragmentManager().getFragments()) {
            // Pages are matched by their "index" argument rather than their pager position, and
            // only once their view exists; otherwise an AssertionError is thrown.
            if (f.getArguments() != null && f.getArguments().getInt("index") == position && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static RecyclerView grid(View page) {
        return page.findViewById(R.id.home_list_rv);
    }

    private static List<String> names(RecyclerView grid) {
        // Settling first lets newly bound items be laid out; only attached, on-screen children are
        // read, not every item in the adapter.
        settle(50);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(text(grid.getChildAt(i), R.id.item_homejus_name));
        }
        return names;
    }

    private static List<TextView> titles(MainActivity activity) {
        List<TextView> titles = new ArrayList<>();
        collect((MagicIndicator) activity.homeFragment.getView().findViewById(R.id.magic_indicator), titles);
        return titles;
    }

    /**
     * Depth-first, so the titles come out in layout order; every TextView inside the indicator
     * counts.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A finger drag on the view, down (dy > 0) or up (dy < 0), in small steps, then release. */
    private static void drag(View view, float dy) {
        // Ten moves 16 ms apart and a release at 200 ms; dy = -400 is a 400 px swipe up from the
        // centre (load more), and +400 is a swipe down (refresh).
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A loopback address nothing listens on. */
    private static String deadHost() throws IOException {
        // Binds an ephemeral loopback port with a backlog of 1 and reads its address; the socket
        // closes when the try block ends, so the returned URL points at a port with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/dj/";
        }
    }


    @Test
    public void themesPagesAndOpeningADrama() {
        MainActivity activity = start();
        waitFor(() -> titles(activity).size() == 4);
        List<String> titleTexts = new ArrayList<>();
        for (TextView t : titles(activity)) {
            titleTexts.add(t.getText().toString());
        }
        assertEquals(List.of("都市", "古装", "甜宠", "悬疑"), titleTexts);

        RecyclerView first = grid(page(activity, 0));
        // The first theme's first page holds 20 items.
        waitFor(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 20);
        assertEquals(3, ((GridLayoutManager) first.getLayoutManager()).getSpanCount());
        assertEquals(List.of("逆风而行", "城南新事", "总裁的秘密合约"), names(first).subList(0, 3));

        // A far title: its page was never a neighbour of the shown one.
        titles(activity).get(2).performClick();
        // A title tap switches the pager straight to that position, and the page then loads its 2
        // items.
        assertEquals(2, activity.homeFragment.viewpager.getCurrentItem());
        RecyclerView third = grid(page(activity, 2));
        settle(500);
        waitFor(() -> third.getAdapter() != null && third.getAdapter().getItemCount() == 2);
        assertEquals(List.of("甜甜的恋爱", "我的契约男友"), names(third));

        titles(activity).get(3).performClick();
        settle(500);
        // Theme 3 has no dramas, so its page shows none_lin instead of items.
        waitFor(() -> page(activity, 3).findViewById(R.id.none_lin).getVisibility() == View.VISIBLE);

        titles(activity).get(2).performClick();
        // Called only for its 50 ms settle, so the grid is laid out before child 1 is tapped.
        names(third);
        third.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(JuInfoActivity.class.getName(), open.getComponent().getClassName());
        // The second item opens JuInfoActivity with id 28 and its name in the extras.
        assertEquals(28, open.getIntExtra("juId", 0));
        assertEquals("我的契约男友", open.getStringExtra("juName"));
    }

    @Test
    public void pullUpAppendsPagesAndPullDownReloads() throws IOException {
        MainActivity activity = start();
        waitFor(() -> titles(activity).size() == 4);
        View refresh = page(activity, 0).findViewById(R.id.refreshLayout);
        RecyclerView grid = grid(page(activity, 0));
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20);

        // A failed load-more keeps the page, so the next one asks for page 2 again.
        String host = Api.BASE_HOST;
        Api.BASE_HOST = deadHost();
        // Scrolling to the last of the 20 items puts the grid at its end, so the pull-up asks for
        // more.
        grid.scrollToPosition(19);
        settle(50);
        drag(refresh, -400);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(20, grid.getAdapter().getItemCount());
        Api.BASE_HOST = host;
        // 2.5 s of looper time passes between drags.
        settle(2500);
        drag(refresh, -400);
        // 20 + 2: page 2 arrives this time with its two dramas.
        waitFor(() -> grid.getAdapter().getItemCount() == 22);
        settle(2500);
        grid.scrollToPosition(21);
        settle(50);
        assertTrue(names(grid).contains("离婚以后"));
        // At the last item the grid cannot scroll any further down.
        assertFalse(grid.canScrollVertically(1));

        // Page 3 is empty: nothing is added, and load-more stops asking.
        drag(refresh, -400);
        runFor(1000);
        settle(2500);
        assertEquals(22, grid.getAdapter().getItemCount());
        Api.BASE_HOST = deadHost();
        drag(refresh, -400);
        settle(2500);
        runFor(500);
        // Had load-more sent a request to the dead host, a second failure toast would appear; the
        // count is still 1, so none was sent.
        assertEquals(1, ShadowToast.shownToastCount());
        Api.BASE_HOST = host;

        grid.scrollToPosition(0);
        settle(50);
        // A pull-down at the top reloads page 1, and the grid returns to 20 items headed by the
        // first drama.
        drag(refresh, 400);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("逆风而行", names(grid).get(0));
    }
}
