/*
 * Drives the image viewer, the share sheet, the confirm, promo and leaving-the-app dialogs, and
 * the date-picker sheet of RYHDialogUtils, each shown over an activity built by host(). One Heard
 * object implements all three listener interfaces and records each callback as a short string, so
 * a test checks both the order and the number of calls by comparing calls.toString(). Looper time
 * is moved with the base class's waitFor and settle. frames adds draw passes, because scrolls that
 * advance in a view's computeScroll only move when the view is drawn. Pictures are fetched from
 * the per-test server through server.baseUrl().
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.meltevio.ttyj.ui.activity.ViewPageImageActivity;
import com.meltevio.ttyj.ui.activity.me.GuanYuWoMenActivity;
import com.meltevio.ttyj.utils.RYHDialogUtils;
import com.meltevio.ttyj.widget.TimeSelector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The image viewer, the share sheet, the dialogs and the date picker, shown over a screen of the app. */
public class DialogsViewerTest extends AppTestBase {

    /**
     * Any fully set-up activity serves as the owner: the dialogs need an activity window, and
     * ViewPageImageActivity.launch needs an activity to start from.
     */
    private static Activity host() {
        return Robolectric.buildActivity(GuanYuWoMenActivity.class).setup().get();
    }

    /** A listener that writes down what it hears. */
    private static class Heard implements RYHDialogUtils.RYHDialogListener, RYHDialogUtils.RYHDialogOutAppListener,
            RYHDialogUtils.FenXiangCall {
        /**
         * Entries keep callback order, and toString gives the "[a, b]" form that the assertions
         * compare against.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The layout handed to show(), kept so the test can check by identity that it is the
         * dialog's ad slot.
         */
        LinearLayout container;

        public void selectTrue() { calls.add("true"); }
        public void selectFalse() { calls.add("false"); }
        public void show(LinearLayout c) { container = c; calls.add("show"); }
        /**
         * The labels are only what the assertions compare: in the share test a failed share yields
         * FenxiangSuccess first ("start"), then FenxiangDiss.
         */
        public void FenxiangSuccess() { calls.add("start"); }
        public void FenxiangDiss() { calls.add("not shared"); }
    }

    /**
     * A vertical drag at the horizontal centre: one down, ten moves 30 ms apart, each adding a
     * tenth of the distance, and an up at 330 ms. For example, with a height of 800 and targets
     * 0.5 and 0.6, it runs from 400 to 480 in 8 px steps. The event times are synthetic, counted
     * from uptimeMillis, so the velocity the view measures follows from them.
     */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Draws a second of frames, as the screen would while the dragged page settles. */
    private static void frames(Activity activity) {
        // The bitmap matches the decor size so each draw covers the whole window; its pixels are
        // thrown away.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 rounds of 16 ms of looper time, each followed by a draw, come to about 960 ms.
        for (int i = 0; i < 60; i++) {
            settle(16);
            decor.draw(canvas);
        }
    }

    @Test
    public void imagesArePagedAndSwipeBackCloses() {
        Activity host = host();
        // Three pictures are launched at index 1, so the viewer opens on the second one and shows
        // "2 / 3", that is position + 1 over count.
        String[] urls = {server.baseUrl() + "files/cover_1.png", server.baseUrl() + "files/cover_2.png", server.baseUrl() + "files/cover_3.png"};
        ViewPageImageActivity.launch(host, urls, 1, "剧照");
        // launch only records the intent on Robolectric's shadow; the viewer is then built from
        // that intent by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ViewPageImageActivity viewer = Robolectric.buildActivity(ViewPageImageActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", ((TextView) viewer.findViewById(R.id.page_text)).getText().toString());
        assertEquals("剧照", ((TextView) viewer.findViewById(R.id.page_wenzi)).getText().toString());
        // Each page's picture (12 x 16) arrives from the server into its large-image view; the shown one is drawn.
        waitFor(() -> {
            // frames runs inside the condition, so every check also gives the image views their
            // draw passes.
            frames(viewer);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                SubsamplingScaleImageView large = page.findViewById(R.id.iv_image_large);
                // A page counts as the shown one when its left edge equals the pager's scroll
                // offset; for example, page 1 sits at left = width when scrollX = width. Only that
                // page must be ready, meaning its tiles are decoded, while every page must know
                // its source width.
                boolean shown = page.getLeft() == pager.getScrollX();
                if (large.getVisibility() != View.VISIBLE || large.getSWidth() != 12 || shown && !large.isReady()) return false;
            }
            return pager.getChildCount() == 3;
        });
        // Switching to the last page updates the counter at once; the assertion runs without
        // idling the looper.
        pager.setCurrentItem(2);
        assertEquals("3 / 3", ((TextView) viewer.findViewById(R.id.page_text)).getText().toString());

        View swipe = viewer.findViewById(R.id.swipe_layout);
        // Dragging from 0.5 to 0.6 of the height moves a tenth of it, which must not close the
        // viewer; after frames the content's top is back at 0. The later drag to 0.95 covers 0.45
        // of the height and closes it.
        drag(swipe, swipe.getHeight() / 2f, swipe.getHeight() * 0.6f);
        frames(viewer);
        assertFalse("a short drag springs back", viewer.isFinishing());
        assertEquals(0, ((ViewGroup) swipe).getChildAt(0).getTop());
        drag(swipe, swipe.getHeight() / 2f, swipe.getHeight() * 0.95f);
        frames(viewer);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void shareSheetReportsTheShareNotMade() {
        Activity host = host();
        Heard heard = new Heard();
        // No picture: the app icon is the thumbnail.
        RYHDialogUtils.showFenxiang(host, "", "逆风而行", "好看的短剧", "https://example.org/ju/1", heard);
        Dialog sheet = latestDialog();
        assertTrue(sheet.isShowing());
        for (int id : new int[]{R.id.fenxiang_weixin_lin, R.id.fenxiang_pengyouquan_lin, R.id.fenxiang_weibo_lin,
                R.id.fenxiang_qq_lin, R.id.fenxiang_qqzone_lin}) {
            assertTrue(sheet.findViewById(id).isShown());
        }
        // The tap closes the sheet at once, while the listener calls arrive later. Here the share
        // does not go through: "start", then "not shared", plus a toast beginning with 分享失败.
        sheet.findViewById(R.id.fenxiang_weixin_lin).performClick();
        assertFalse(sheet.isShowing());
        waitFor(() -> heard.calls.size() == 2);
        assertEquals("[start, not shared]", heard.calls.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));

        // A picture from the server: the sheet waits for it, then shares.
        Heard second = new Heard();
        // With a picture URL and an empty description, the QQ tap ends the same way once the
        // picture has loaded.
        RYHDialogUtils.showFenxiang(host, server.baseUrl() + "files/cover_2.png", "城南新事", "", "https://example.org/ju/2", second);
        Dialog sheet2 = latestDialog();
        sheet2.findViewById(R.id.fenxiang_qq_lin).performClick();
        waitFor(() -> second.calls.size() == 2);
        assertEquals("[start, not shared]", second.calls.toString());
        assertFalse(sheet2.isShowing());
        // The first listener still holds two entries, so the second sheet reports only to its own
        // listener.
        assertTrue(heard.calls.size() == 2);
    }

    @Test
    public void dialogsReportTheChoiceOnce() {
        Activity host = host();
        Heard tishi = new Heard();
        RYHDialogUtils.showTiShi(host, "提示", "确定删除吗？", tishi);
        Dialog d = latestDialog();
        assertEquals("提示", ((TextView) d.findViewById(R.id.titletv)).getText().toString());
        assertEquals("确定删除吗？", ((TextView) d.findViewById(R.id.counttv)).getText().toString());
        // queding reports selectTrue and cancle reports selectFalse, one entry per tap across the
        // two dialogs; settle lets any posted work run before the check.
        d.findViewById(R.id.queding).performClick();
        RYHDialogUtils.showTiShi(host, "提示", "确定删除吗？", tishi);
        latestDialog().findViewById(R.id.cancle).performClick();
        settle(10);
        assertEquals("[true, false]", tishi.calls.toString());

        // Promo: tapping the picture is a yes, the close mark a no.
        Heard youhui = new Heard();
        RYHDialogUtils.showYouHuiDailog(host, youhui);
        d = latestDialog();
        d.findViewById(R.id.dialog_youhui_img).performClick();
        settle(10);
        assertFalse(d.isShowing());
        assertEquals("[true]", youhui.calls.toString());
        RYHDialogUtils.showYouHuiDailog(host, youhui);
        latestDialog().findViewById(R.id.dialog_youhui_cha).performClick();
        settle(10);
        assertEquals("[true, false]", youhui.calls.toString());

        // Leaving-the-app ad: the listener gets the ad slot; OK reports selectFalse, cancel nothing.
        Heard outApp = new Heard();
        RYHDialogUtils.showOutAppAdDailog(host, outApp);
        d = latestDialog();
        // The dialog hands its ad slot to show() while it is being shown, before any tap.
        assertTrue(d.findViewById(R.id.native_express_ad_container) == outApp.container);
        d.findViewById(R.id.queding).performClick();
        settle(10);
        assertEquals("[show, false]", outApp.calls.toString());
        RYHDialogUtils.showOutAppAdDailog(host, outApp);
        // Cancel adds nothing after "show", so the list ends in a lone "show".
        latestDialog().findViewById(R.id.cancle).performClick();
        settle(10);
        assertEquals("[show, false, show]", outApp.calls.toString());
    }

    /**
     * NumberPicker.setValue does not call the change listener, so the listener is fetched from the
     * shadow and called with the old and new values, as a user's scroll would.
     */
    private static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void datePickerKeepsToItsRangeAndRejectsThePast() {
        Activity host = host();
        List<String> times = new ArrayList<>();
        RYHDialogUtils.showDate(host, times::add);
        Dialog sheet = latestDialog();
        TimeSelector selector = sheet.findViewById(R.id.time_select);
        // The selector's first child is the button row and its second holds the wheels in the
        // order year, month, day, hour, minute; button 2 confirms and button 0 cancels.
        ViewGroup buttons = (ViewGroup) selector.getChildAt(0);
        ViewGroup wheels = (ViewGroup) selector.getChildAt(1);
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        NumberPicker month = (NumberPicker) wheels.getChildAt(1);
        NumberPicker day = (NumberPicker) wheels.getChildAt(2);
        NumberPicker hour = (NumberPicker) wheels.getChildAt(3);
        NumberPicker minute = (NumberPicker) wheels.getChildAt(4);
        assertEquals(1900, year.getMinValue());
        assertEquals(2100, year.getMaxValue());

        // More than a day in the past is refused and the sheet stays.
        pick(year, 1900);
        assertEquals(1, month.getMinValue());
        buttons.getChildAt(2).performClick();
        assertEquals("必须大于或者等于当前时间", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertTrue(times.isEmpty());

        // The last day of the range ends at 00:00: a later time is pulled back to the end.
        pick(year, 2100);
        pick(month, 12);
        pick(day, 31);
        assertEquals(31, day.getMaxValue());
        assertEquals(0, hour.getMaxValue());
        assertEquals(0, minute.getMaxValue());
        buttons.getChildAt(2).performClick();
        assertEquals("[2100-12-31 00:00]", times.toString());
        assertFalse(sheet.isShowing());

        // 取消 closes without a time.
        RYHDialogUtils.showDate(host, times::add);
        Dialog again = latestDialog();
        ((ViewGroup) ((ViewGroup) again.findViewById(R.id.time_select)).getChildAt(0)).getChildAt(0).performClick();
        assertFalse(again.isShowing());
        // Still only the one time from the confirmed sheet: cancelling delivered nothing.
        assertEquals(1, times.size());
    }
}
