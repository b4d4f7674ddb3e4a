/*
 * Tests the shared answer handling that the app's requests pass through, by feeding two callback
 * types made-up HTTP errors, IO errors and server codes and reading back the messages they report.
 * Both anonymous callbacks add every success and failure to the seen list, so each check reads
 * only its newest entry. The second test covers codes 403 and 666, which clear the stored token,
 * signal other screens and show a toast. The other tests cover SetUpUtils' device id, hex and
 * package-signature helpers, and two requests built through AppClient's Retrofit.
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiCallback2;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.net.AppClient;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.activity.login.LoginActivity;
import com.meltevio.ttyj.utils.SetUpUtils;
import com.meltevio.ttyj.utils.SpStorage;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

/** The answer handling every request goes through (ApiCallback, ApiCallback2) and SetUpUtils' ids. */
public class NetRulesTest extends AppTestBase {
    /**
     * Results from both callbacks, in call order. JUnit makes a new instance for each test method,
     * so each test starts with an empty list.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Errors go in through onError and come out as one message passed to onFailure, which is what
     * the HTTP and IO checks read.
     */
    private final ApiCallback<BaseEntity> rx = new ApiCallback<BaseEntity>() {
        public void onSuccess(BaseEntity model) { seen.add("ok " + model.getCode()); }
        public void onFailure(String msg) { seen.add(msg); }
        public void onFinish() { }
    };

    /**
     * Retrofit-style variant: onResponse and onFailure(call, throwable) end in the same
     * one-argument onSuccess or onFailure.
     */
    private final ApiCallback2<BaseEntity> call = new ApiCallback2<BaseEntity>() {
        public void onSuccess(BaseEntity model) { seen.add("ok " + model.getCode()); }
        public void onFailure(String msg) { seen.add(msg); }
        public void onFinish() { }
    };

    /**
     * Retrofit error wrapping a response with the given status and a "{}" JSON body. Its own
     * message reads like the 401 case below, "HTTP 401 Response.error()".
     */
    private static HttpException http(int status) {
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.get("application/json"), "{}")));
    }

    /**
     * Answer that carries only a server code, such as 200, 403 or 666.
     */
    private static BaseEntity answer(int code) {
        BaseEntity e = new BaseEntity();
        e.setCode(code);
        return e;
    }

    /**
     * Newest message. On an empty list the index is -1 and this throws, so a check after a
     * callback that reported nothing fails.
     */
    private String last() {
        return seen.get(seen.size() - 1);
    }

    @Test
    public void httpErrorsAndNoNetwork() {
        // Each of 404, 500, 502 and 504 maps to the same server-error text in both callback types.
        for (int status : new int[]{404, 500, 502, 504}) {
            rx.onError(http(status));
            assertEquals("服务器异常，请稍后再试", last());
            call.onFailure(null, http(status));
            assertEquals("服务器异常，请稍后再试", last());
        }
        // 401 is outside that set, so the exception's own message is passed on unchanged.
        rx.onError(http(401));
        assertEquals("HTTP 401 Response.error()", last());
        // A 500 that arrives as an error response, not as a thrown exception, gets a different
        // text: the server-updating message.
        call.onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertEquals("服务器更新中", last());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, an IO failure and even an HTTP 502 both give the check-network
        // text. The connectivity check wins over the status mapping.
        shadowOf(cm).setActiveNetworkInfo(null);
        rx.onError(new IOException("Failed to connect"));
        assertEquals("请检查网络", last());
        call.onFailure(null, http(502));
        assertEquals("请检查网络", last());
    }

    @Test
    public void code403LogsOutAnd666OpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        List<Object> meRefresh = new ArrayList<>();
        // Listens on the meRefresh topic to catch the signal sent on 403. It is unregistered in
        // finally so a failed check does not leave a subscriber on the shared singleton.
        Flowable<Object> bus = RxFlowableBus.getInstance().register("meRefresh");
        bus.subscribe(meRefresh::add);
        try {
            SpStorage.setStringValue(app, "user", "token", "tk_1");
            // setCode(200) leaves the token alone. 403 empties it, posts 1 on meRefresh and shows
            // the logged-in-elsewhere toast.
            ApiCallback.setCode(200);
            assertEquals("tk_1", SpStorage.getStringValue(app, "user", "token"));
            ApiCallback.setCode(403);
            assertEquals("", SpStorage.getStringValue(app, "user", "token"));
            assertEquals(List.of(1), meRefresh);
            assertEquals("该账号已在其他地方登录~", ShadowToast.getTextOfLatestToast());
        } finally {
            RxFlowableBus.getInstance().unregister("meRefresh", bus);
        }

        SpStorage.setStringValue(app, "user", "token", "tk_2");
        // Code 666 clears the token, shows the re-login toast and starts LoginActivity without
        // calling onSuccess or onFailure, so seen stays empty. The 200 that follows is handled as
        // usual.
        call.onResponse(null, Response.success(answer(666)));
        assertEquals("", SpStorage.getStringValue(app, "user", "token"));
        assertTrue(seen.isEmpty());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        call.onResponse(null, Response.success(answer(200)));
        assertEquals(List.of("ok 200"), seen);
    }

    @Test
    public void deviceIdHexAndPackageSign() throws Exception {
        // 32 uppercase hex digits, the same on a second call, and different once ANDROID_ID
        // changes, so the id follows that setting.
        String id = SetUpUtils.getUUid();
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        assertEquals(id, SetUpUtils.getUUid());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "another");
        assertNotEquals(id, SetUpUtils.getUUid());

        // null gives null and no bytes give "". Each byte becomes two lowercase digits: 10, -1, 16
        // give 0a, ff, 10.
        assertNull(SetUpUtils.toHexString(null));
        assertEquals("", SetUpUtils.toHexString(new byte[0]));
        assertEquals("0aff10", SetUpUtils.toHexString(new byte[]{10, -1, 16}));

        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.meltevio.ttyj");
        // With no signatures, the sign is the package name followed by "__" and nothing more.
        info.signatures = null;
        assertEquals("com.meltevio.ttyj__", SetUpUtils.getPackageSign(RuntimeEnvironment.getApplication()));
        byte[] cert = {1, 2, 3, 4, 5};
        // With two signatures, the sign appends the MD5 of the first one's bytes only. The
        // expected value uses BigInteger and %032x so leading zero bytes keep their zeros.
        info.signatures = new Signature[]{new Signature(cert), new Signature(new byte[]{9})};
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert)));
        assertEquals("com.meltevio.ttyj__" + md5, SetUpUtils.getPackageSign(RuntimeEnvironment.getApplication()));
    }

    /** The version check and the feedback form are requests Retrofit can build. */
    @Test
    public void versionCheckAndFeedbackRequestsAreBuilt() {
        // create and the interface calls only build Call objects. request() reads the built
        // request without sending it.
        ApiStores api = AppClient.getRetrofit().create(ApiStores.class);
        assertNotNull(api.getLastVer("ttyj", "android", "device-1"));
        Request feedback = api.submitYiJian("tk_1", "13800138000", "好看").request();
        assertEquals("POST", feedback.method());
        // The URL starts with the test server's base URL, so AppClient's Retrofit points at that
        // server.
        assertTrue(feedback.url().toString(), feedback.url().toString().startsWith(server.baseUrl()));
    }
}
