/*
 * Checks the app's own controls and helpers one by one. Each test places a view in a plain host
 * activity, sends it made-up touches, measure passes or broadcasts, and reads its state back.
 * Several checks read results through Glide, both its transform cache keys and its disk-cache file
 * names. The image and cache tests load files from the test server. The last test watches the
 * RxFlowableBus topic that the connectivity receiver posts to. Animated state is read only after
 * the clock has been moved on.
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.receivers.ConnectionChangeReceiver;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.activity.me.GuanYuWoMenActivity;
import com.meltevio.ttyj.utils.GlideCacheGet;
import com.meltevio.ttyj.utils.GlideRoundTransformCenterCrop;
import com.meltevio.ttyj.utils.GlideRoundTransformCenterCrop3;
import com.meltevio.ttyj.widget.MaxHeightRecyclerView;
import com.meltevio.ttyj.widget.MoveRelivateLayoutToBian;
import com.meltevio.ttyj.widget.MoveViewToBian;
import com.meltevio.ttyj.widget.MyBottomSheetDialog;
import com.meltevio.ttyj.widget.MySwitchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's own controls and helpers, used as their code says. */
public class WidgetsHelpersTest extends AppTestBase {

    /**
     * Any laid-out activity works as parent and context; the about screen is used only as a host.
     */
    private static Activity host() {
        return Robolectric.buildActivity(GuanYuWoMenActivity.class).setup().get();
    }

    /**
     * One-pointer event at view-local x and y, with the same down time and event time.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void switchTogglesOnTapAndTellsItsListener() {
        Activity host = host();
        MySwitchView sw = new MySwitchView(host);
        FrameLayout frame = new FrameLayout(host);
        frame.addView(sw, new FrameLayout.LayoutParams(100, 50));
        host.setContentView(frame);
        settle(50);
        // The switch is drawn once at its 100x50 size before any state is read.
        sw.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        List<Boolean> heard = new ArrayList<>();
        sw.setOnCheckedChangeListener(heard::add);
        // It starts checked, with the knob at 50, half of the 100 width.
        assertTrue(sw.getCheck());
        assertEquals(50f, sw.getMarginLeft(), 0f);

        // A tap flips the state. The knob slides to 0 over time, so the clock moves 300 ms before
        // it is read.
        touch(sw, MotionEvent.ACTION_DOWN, 20, 20);
        touch(sw, MotionEvent.ACTION_UP, 20, 20);
        settle(300);
        assertFalse(sw.getCheck());
        assertEquals(0f, sw.getMarginLeft(), 0f);
        touch(sw, MotionEvent.ACTION_DOWN, 20, 20);
        touch(sw, MotionEvent.ACTION_UP, 20, 20);
        settle(300);
        assertEquals(50f, sw.getMarginLeft(), 0f);
        sw.setCheck(true);   // no change, no report
        // Only the two taps were reported. A setCheck that keeps the state reports nothing.
        assertEquals("[false, true]", heard.toString());
        sw.setCheck(false);   // set from code: the knob is at once where the state says
        assertEquals(0f, sw.getMarginLeft(), 0f);
        assertEquals("[false, true, false]", heard.toString());
    }

    /** Each rounded-corner transform rounds with its own radii, and Glide's caches keep them apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedCornersKeepEachTransformsRadii() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // With radius 10 the corner pixel is cleared to alpha 0. With radius 0 it stays opaque at
        // 255.
        GlideRoundTransformCenterCrop3 round = new GlideRoundTransformCenterCrop3(10);
        GlideRoundTransformCenterCrop3 square = new GlideRoundTransformCenterCrop3(0);
        BitmapPool pool = new BitmapPoolAdapter();
        assertEquals(0, Color.alpha(round.transform(app, BitmapResource.obtain(red, pool), 40, 40).get().getPixel(0, 0)));
        assertEquals(255, Color.alpha(square.transform(app, BitmapResource.obtain(red, pool), 40, 40).get().getPixel(0, 0)));
        // Different radii must differ both in equals and in the disk key, so Glide's caches never
        // return one transform's output for the other.
        assertNotEquals(round, square);
        assertNotEquals(diskKey(round), diskKey(square));

        GlideRoundTransformCenterCrop top = new GlideRoundTransformCenterCrop(5, 5, 0, 0);
        // Equal radii give equal objects and equal keys, so cached results are shared.
        assertEquals(top, new GlideRoundTransformCenterCrop(5, 5, 0, 0));
        assertEquals(diskKey(top), diskKey(new GlideRoundTransformCenterCrop(5, 5, 0, 0)));
        assertNotEquals(top, new GlideRoundTransformCenterCrop(5, 5, 5, 5));
        assertNotEquals(diskKey(top), diskKey(new GlideRoundTransformCenterCrop(5, 5, 5, 5)));
    }

    /**
     * Feeds the key into a SHA-256 digest and returns the hash as text, so two keys can be
     * compared.
     */
    private static String diskKey(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return Arrays.toString(digest.digest());
    }

    @Test
    public void listIsCappedAtItsMaxHeight() {
        Activity host = host();
        View sheet = LayoutInflater.from(host).inflate(R.layout.dialog_juji, new FrameLayout(host), false);
        MaxHeightRecyclerView rv = sheet.findViewById(R.id.dialog_juji_rv);
        rv.setLayoutManager(new LinearLayoutManager(host));
        // One-element array so the anonymous adapter sees the count when it changes.
        int[] rows = {3};
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(host);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return rows[0]; }
        });
        int wide = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int tall = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST);
        rv.measure(wide, tall);
        // 3 rows of 100 px measure to 300, below both limits.
        assertEquals(300, rv.getMeasuredHeight());
        rows[0] = 60;   // 6000 px of rows: held at the layout's 400dp
        rv.getAdapter().notifyDataSetChanged();
        rv.measure(wide, tall);
        // 400dp converted by the app's dp2px for the test screen's density.
        assertEquals(MyApplication.dp2px(400), rv.getMeasuredHeight());
        // setMaxHeight replaces the layout's limit, so 6000 px of rows now measure to 250.
        rv.setMaxHeight(250);
        rv.measure(wide, tall);
        assertEquals(250, rv.getMeasuredHeight());
    }

    @Test
    public void floatingViewsFollowTheFingerAndTapAsClicks() {
        Activity host = host();
        RelativeLayout parent = new RelativeLayout(host);
        host.setContentView(parent);
        // Both floating view types get the same checks. Each one is placed at the bottom right of
        // the emptied parent.
        for (View v : new View[]{new MoveViewToBian(host), new MoveRelivateLayoutToBian(host)}) {
            parent.removeAllViews();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(60, 60);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(v, lp);
            settle(50);
            int[] clicks = {0};
            v.setOnClickListener(x -> clicks[0]++);
            // Down, a small move and up count as one click.
            touch(v, MotionEvent.ACTION_DOWN, 100, 100);
            touch(v, MotionEvent.ACTION_MOVE, 105, 105);   // within 10 px: still a tap
            touch(v, MotionEvent.ACTION_UP, 105, 105);
            assertEquals(1, clicks[0]);

            // A 30 px drag moves the view without a click. It ends centred on the finger: 130 - 60
            // / 2 = 100.
            touch(v, MotionEvent.ACTION_DOWN, 100, 100);
            touch(v, MotionEvent.ACTION_MOVE, 130, 100);
            touch(v, MotionEvent.ACTION_UP, 130, 100);
            assertEquals(1, clicks[0]);
            assertEquals(100, v.getLeft());   // centred on the finger
            settle(50);
            assertEquals("kept after the next layout", 100, v.getLeft());
            // The position is kept as margins: rightMargin = screenWidth - (100 + 60), so the next
            // layout keeps the view in place.
            assertEquals(MyApplication.screenWidth - 160, ((RelativeLayout.LayoutParams) v.getLayoutParams()).rightMargin);
        }
    }

    @Test
    public void bottomSheetFillsTheScreen() {
        Activity host = host();
        // Once shown, the sheet's window fills the screen in both directions.
        MyBottomSheetDialog dialog = new MyBottomSheetDialog(host);
        dialog.setContentView(new TextView(host));
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
    }

    @Test
    public void glideCacheFileIsFoundByUrlAndDecodedAtHalfSize() throws Exception {
        // Marks external storage as mounted before the cache path is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = server.baseUrl() + "files/cover_1.png";
        String path = GlideCacheGet.getPath(url);
        // The file is found by url alone: a GlideDisk folder and a name of 64 hex digits with .0,
        // the form of Glide's disk cache entries.
        assertTrue(path, path.matches(".*/GlideDisk/[0-9a-f]{64}\\.0"));
        new File(path).getParentFile().mkdirs();
        // Writes a 40x60 PNG at that path, as a cached image would be.
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // getBitmap decodes at half size, giving 20x30. getBitmap1 keeps the full 40 width.
        Bitmap half = GlideCacheGet.getBitmap(RuntimeEnvironment.getApplication(), url);
        assertEquals(20, half.getWidth());
        assertEquals(30, half.getHeight());
        assertEquals(40, GlideCacheGet.getBitmap1(RuntimeEnvironment.getApplication(), url).getWidth());
    }

    @Test
    public void imageLoadsFromTheServerOrShowsTheErrorIcon() {
        Activity host = host();
        ImageView good = new ImageView(host);
        ImageView bad = new ImageView(host);
        FrameLayout frame = new FrameLayout(host);
        frame.addView(good, new FrameLayout.LayoutParams(120, 160));
        frame.addView(bad, new FrameLayout.LayoutParams(120, 160));
        host.setContentView(frame);
        settle(50);
        // Same corners for both. The missing file ends in the error icon.
        MyApplication.imageUtils.loadCorners(server.baseUrl() + "files/cover_1.png", good, 5, 5, 0, 0);
        MyApplication.imageUtils.loadCorners(server.baseUrl() + "files/missing.png", bad, 5, 5, 0, 0);
        // Both loads run asynchronously. The error icon also counts as a drawable.
        waitFor(() -> good.getDrawable() != null && bad.getDrawable() != null);
        assertEquals(R.mipmap.icon_none_img, shadowOf(bad.getDrawable()).getCreatedFromResId());
        assertNotNull(good.getDrawable());
    }

    @Test
    public void networkChangesArePostedOnTheBus() {
        Context app = RuntimeEnvironment.getApplication();
        List<Object> heard = new ArrayList<>();
        // Collects every value posted on the netWork topic.
        RxFlowableBus.getInstance().register("netWork").subscribe(heard::add);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobileOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);

        // Each step sets the info for each network type and the active network, then broadcasts
        // the change for the receiver to read.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileOff);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(10);
        // An active connected wifi gives NETSTATUS_WIFI.
        assertEquals(ConnectionChangeReceiver.NETSTATUS_WIFI, ConnectionChangeReceiver.netStatus);

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(10);
        // An active connected mobile network gives NETSTATUS_MOBILE.
        assertEquals(ConnectionChangeReceiver.NETSTATUS_MOBILE, ConnectionChangeReceiver.netStatus);

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileOff);
        // Both types down and no active network give the unavailable status.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(10);
        assertEquals(ConnectionChangeReceiver.NETSTATUS_INAVAILABLE, ConnectionChangeReceiver.netStatus);
        // On the bus: 2 wifi, 1 mobile, 0 none.
        assertEquals("[2, 1, 0]", heard.toString());
    }
}
