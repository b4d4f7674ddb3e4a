/*
 * Drives the order and payment screens under Robolectric against the test server's seeded orders.
 * An HTTP login outside the app stores the token where the app reads it, then each test starts a
 * screen, waits for its loads and checks the shown text, the started intents and the toasts.
 * Robolectric only records the activity that a tap starts, so each test takes that intent and
 * starts the next screen from it. The flows go from tabs to detail to payment, from list to
 * detail, and from confirmation to payment. The static IWXAPI.paid flag decides whether payment
 * succeeds, and the offline case stops the server.
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltevio.ttyj.ui.activity.ZhiFuActivity;
import com.meltevio.ttyj.ui.activity.ZhiFuAfterActivity;
import com.meltevio.ttyj.ui.activity.order.OrderListActivity;
import com.meltevio.ttyj.ui.activity.order.QueRenDingDanActivity;
import com.meltevio.ttyj.ui.webview.AllWebActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.meltevio.ttyj.ui.activity.me.OrderActivity;
import com.meltevio.ttyj.ui.activity.me.OrderInfoActivity;
import com.meltevio.ttyj.model.me.OrderJiLuEntity;
import com.meltevio.ttyj.utils.SpStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Orders and payment, against the seeded orders of the password user. */
public class OrdersPaymentTest extends AppTestBase {

    /** Logs the seeded password user in on the server and stores its token as the app does. */
    private void login() throws Exception {
        // Sends the form straight over HttpURLConnection, so logging in needs no screen.
        // setDoOutput makes the request a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "user/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("mb=13800138000&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply and takes result.token. A missing field throws JSONException and
        // fails the test. The token is stored under user/token, where the app's requests look for
        // it.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String token = new JSONObject(body).getJSONObject("result").getString("token");
        SpStorage.setStringValue(RuntimeEnvironment.getApplication(), "user", "token", token);
    }

    /**
     * The tab fragment's list. getView is non-null only after the fragment has built its view.
     */
    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerview);
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is laid
     * out and its first requests have been sent.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void orderTabsDetailAndPay() throws Exception {
        login();
        // Extra index 1 opens the second tab, which the ViewPager check below confirms.
        OrderActivity orders = start(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("index", 1));
        List<Fragment> tabs = orders.getSupportFragmentManager().getFragments();
        // Each tab loads on its own, so the wait lasts until all four fragments exist and every
        // list has at least one row.
        waitFor(() -> tabs.size() == 4 && tabs.stream().allMatch(f -> list(f).getAdapter().getItemCount() > 0));
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        // 全部 / 待支付 / 已付款 / 已过期
        int[] counts = new int[4];
        for (int i = 0; i < 4; i++) {
            counts[i] = list(tabs.get(i)).getAdapter().getItemCount();
        }
        // Counts for the all, unpaid, paid and expired tabs: the 4 orders split 1 + 2 + 1.
        assertEquals("[4, 1, 2, 1]", Arrays.toString(counts));
        // Lets the list lay out its rows, so findViewHolderForAdapterPosition returns a holder and
        // not null.
        settle(100);
        View row = list(tabs.get(1)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("¥25.00", text(row, R.id.item_order_price));
        assertEquals("待支付", text(row, R.id.item_order_bt));
        // The tap only records the detail intent, which is used below to start OrderInfoActivity
        // for real.
        row.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());

        OrderInfoActivity info = start(OrderInfoActivity.class, detail);
        // The countdown text appears only once the detail has loaded and its timer runs.
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.order_info_title2).startsWith("请在"));
        View root = info.getWindow().getDecorView();
        assertEquals("¥25.00", text(root, R.id.order_info_price));
        assertEquals("待支付", text(root, R.id.title));
        // Order time in yyyy-MM-dd HH:mm:ss form.
        assertTrue(text(root, R.id.order_info_xiadantime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        info.findViewById(R.id.order_info_bt).performClick();
        Intent pay = shadowOf(info).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());

        // The payment screen opens from the starter's own extras (it used to read only "dataBean").
        ZhiFuActivity zhiFu = start(ZhiFuActivity.class, pay);
        // The payment screen built from the detail's intent shows the price with two decimals and
        // both payment rows.
        assertEquals("¥25.00", text(zhiFu.getWindow().getDecorView(), R.id.zhifu_heji));
        assertEquals(View.VISIBLE, zhiFu.findViewById(R.id.zhifu_weixin_rel).getVisibility());
        assertEquals(View.VISIBLE, zhiFu.findViewById(R.id.zhifu_zhifubao_rel).getVisibility());
    }

    /**
     * Detail intent as a list row would build it, with a DataBean2 under dataBean. In these tests,
     * status 1 shows an unpaid order and status 2 a paid one.
     */
    private Intent orderDetail(int id, int status, double price) {
        OrderJiLuEntity.DataBean2 bean = new OrderJiLuEntity.DataBean2();
        bean.setId(id);
        bean.setStatus(status);
        bean.setPay_price(price);
        return new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("dataBean", bean);
    }

    /**
     * Countdown text to seconds. The minutes group is optional: 29分59秒 gives 29 * 60 + 59 = 1799,
     * and a bare 05秒 gives 5. Text that does not match fails the test and reports the text.
     */
    private static int secondsLeft(String countdown) {
        Matcher m = Pattern.compile("请在(?:(\\d+)分)?(\\d\\d)秒内完成支付，超时订单将自动取消～").matcher(countdown);
        assertTrue(countdown, m.matches());
        return (m.group(1) == null ? 0 : Integer.parseInt(m.group(1)) * 60) + Integer.parseInt(m.group(2));
    }

    @Test
    public void countdownTicksEachSecondAndExpiresAtZero() throws Exception {
        login();
        OrderInfoActivity info = start(OrderInfoActivity.class, orderDetail(1, 1, 25));
        View root = info.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.order_info_title2).startsWith("请在"));
        int left = secondsLeft(text(root, R.id.order_info_title2));
        // More than 1700 and at most 1800 seconds remain of the thirty-minute window.
        assertTrue(left > 1700 && left <= 1800);
        // One second of clock moves the text down by exactly one.
        settle(1000);
        assertEquals(left - 1, secondsLeft(text(root, R.id.order_info_title2)));
        assertEquals(View.VISIBLE, info.findViewById(R.id.order_info_bt).getVisibility());
        // 1900 s runs past the whole window, so the screen switches to its expired state and hides
        // the pay button.
        settle(1900 * 1000L);
        assertEquals("已过期", text(root, R.id.title));
        assertEquals("已过期", text(root, R.id.order_info_title));
        assertEquals("30分钟内未支付，超时订单自动取消", text(root, R.id.order_info_title2));
        assertEquals(View.GONE, info.findViewById(R.id.order_info_bt).getVisibility());
        // The last seconds fade the bar from yellow to the expired grey.
        assertEquals(Color.parseColor("#C8C8C8"), ((ColorDrawable) info.findViewById(R.id.order_info_toplin).getBackground()).getColor());
        // Longer spans: strictly over an hour gets hours, over a day gets days.
        assertEquals("60分00秒", info.getTime(3600));
        // getTime examples: 3600 is not over an hour, so it stays 60分00秒. 90061 = 86400 + 3600 +
        // 60 + 1 gives 1天1小时01分01秒, with minutes and seconds padded to two digits.
        assertEquals("1天1小时01分01秒", info.getTime(90061));
    }

    @Test
    public void paidOrderDetailAndUnknownOrder() throws Exception {
        login();
        // Seed order 4: the month card (25.0), paid by Alipay (pay_type 1).
        OrderInfoActivity info = start(OrderInfoActivity.class, orderDetail(4, 2, 25));
        View root = info.getWindow().getDecorView();
        // The order time fills in only after the detail request has answered, so it marks the load
        // as done.
        waitFor(() -> !text(root, R.id.order_info_xiadantime).isEmpty());
        assertEquals("已付款", text(root, R.id.title));
        assertEquals(View.GONE, info.findViewById(R.id.order_info_bt).getVisibility());
        // A paid order shows its payment type, the amount paid as 25.00 with no currency sign, and
        // a payment time in yyyy- form.
        assertEquals("支付宝", text(root, R.id.order_info_zhifutype));
        assertEquals("25.00", text(root, R.id.order_info_shijizhifu));
        assertTrue(text(root, R.id.order_info_zhifutime).matches("\\d{4}-.*"));

        // An id the server does not know ends in the not-found toast.
        start(OrderInfoActivity.class, orderDetail(999, 1, 1));
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderListAndItsDetail() throws Exception {
        login();
        // This list has its own detail screen in the order package, distinct from the me package's
        // OrderInfoActivity used above.
        OrderListActivity orders = start(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        RecyclerView rv = orders.findViewById(R.id.home_list_rv);
        // All four of the user's orders.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        settle(100);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("会员月卡", text(first, R.id.item_order_type));
        assertEquals("25.00", text(first, R.id.item_order_price));
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        // The second row's details link opens the order-package detail. Its fields are checked
        // right after setup, with no wait.
        second.findViewById(R.id.item_order_xiangqing).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(com.meltevio.ttyj.ui.activity.order.OrderInfoActivity.class.getName(), detail.getComponent().getClassName());

        View root = start(com.meltevio.ttyj.ui.activity.order.OrderInfoActivity.class, detail).getWindow().getDecorView();
        assertEquals("会员季卡", text(root, R.id.order_info_name2));
        assertEquals("68.00元", text(root, R.id.order_info_price2));
        assertEquals("微信", text(root, R.id.order_info_type));
        assertEquals("13800138000", text(root, R.id.order_info_phone));
        // The detail's time must equal the row's time text exactly.
        assertEquals(text(second, R.id.item_order_time), text(root, R.id.order_info_time));
    }

    @Test
    public void confirmOrderThenPayByBothWays() throws Exception {
        // One intent serves three confirmation screens: without login, logged in, and offline.
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), QueRenDingDanActivity.class);
        // Not logged in: the server's message is shown and nothing opens.
        QueRenDingDanActivity anonymous = start(QueRenDingDanActivity.class, confirm);
        // Without a token, the server's refusal is shown as a toast and no screen opens.
        anonymous.findViewById(R.id.querendingdan_zhifu_rel).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(anonymous).getNextStartedActivity());

        login();
        QueRenDingDanActivity que = start(QueRenDingDanActivity.class, confirm);
        que.findViewById(R.id.querendingdan_zhifu_rel).performClick();
        // The order is created asynchronously. peek leaves the intent in place for
        // getNextStartedActivity to take.
        waitFor(() -> shadowOf(que).peekNextStartedActivity() != null);
        Intent pay = shadowOf(que).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("5", pay.getStringExtra("orderNumber"));   // the user's four seed orders, then this one

        ZhiFuActivity zhiFu = start(ZhiFuActivity.class, pay);
        View root = zhiFu.getWindow().getDecorView();
        // This path shows the price as ¥25, without decimals, unlike the ¥25.00 on the detail
        // path.
        assertEquals("¥25", text(root, R.id.zhifu_heji));
        // Alipay, then WeChat: the stand-ins answer unpaid.
        zhiFu.findViewById(R.id.zhifu_zhifubao_rel).performClick();
        // Selecting a row and then tapping pay tries that payment type. While unpaid, each try
        // ends in the failure toast and the screen stays open.
        zhiFu.findViewById(R.id.zhifu_bt).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toasts so the next wait cannot pass on the failure toast already shown.
        ShadowToast.reset();
        zhiFu.findViewById(R.id.zhifu_weixin_rel).performClick();
        zhiFu.findViewById(R.id.zhifu_bt).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!zhiFu.isFinishing());

        // Paid: success toast, and the payment and confirm screens close.
        IWXAPI.paid = true;
        // IWXAPI.paid is static, so finally resets it and later tests see an unpaid state again.
        try {
            zhiFu.findViewById(R.id.zhifu_bt).performClick();
            waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            IWXAPI.paid = false;
        }
        // Success closes the payment screen and also the confirmation screen that opened it.
        assertTrue(zhiFu.isFinishing());
        assertTrue(que.isFinishing());

        // No network: the message, and the loading overlay goes.
        server.stop();
        QueRenDingDanActivity offline = start(QueRenDingDanActivity.class, confirm);
        offline.findViewById(R.id.querendingdan_zhifu_rel).performClick();
        // loadingDialog is private and read by reflection. It shows while the request runs and has
        // closed by the time the network toast appears.
        Dialog loading = ReflectionHelpers.getField(offline, "loadingDialog");
        assertTrue(loading.isShowing());
        waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!loading.isShowing());
    }

    @Test
    public void resultPageOpensTheOrderPage() throws Exception {
        login();
        // With these extras, the page shows a failed payment by the type that zhifuType 0 selects,
        // and the amount string as passed.
        ZhiFuAfterActivity after = start(ZhiFuAfterActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZhiFuAfterActivity.class)
                .putExtra("zhifuType", 0).putExtra("jine", "25.00").putExtra("intentType", 2));
        View root = after.getWindow().getDecorView();
        assertEquals("支付失败", text(root, R.id.zhifuafter_title_tv));
        assertEquals("支付宝支付", text(root, R.id.zhifuafter_fangshi_tv));
        assertEquals("25.00", text(root, R.id.zhifuafter_jine_tv));
        // The order button opens the web order page with the stored token at the end of its url,
        // and closes the result page.
        after.findViewById(R.id.zhifuafter_dingdan_bt).performClick();
        Intent web = shadowOf(after).getNextStartedActivity();
        assertEquals(AllWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("我的订单", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("order?token=" + SpStorage.getStringValue("user", "token")));
        assertTrue(after.isFinishing());
    }
}
