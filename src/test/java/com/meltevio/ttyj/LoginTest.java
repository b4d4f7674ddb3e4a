/*
 * Exercises the login screens, account cancellation and the phone number check against the stub
 * backend. Each test builds its activity with Robolectric after the agreement flag has been
 * stored, types into fields directly, clicks, and waits on messages. Snackbar texts are found by
 * searching the window's view tree, toasts through ShadowToast. Verification codes are read back
 * from the server with lastCode.
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.ui.activity.login.LoginActivity;
import com.meltevio.ttyj.ui.activity.login.ZhuXiaoActivity;
import com.meltevio.ttyj.ui.adapter.UltiplexViewPagerAdapter;
import com.meltevio.ttyj.ui.fragment.login.CodeLoginFragment;
import com.meltevio.ttyj.ui.fragment.login.PhonLoginFragment;
import com.meltevio.ttyj.utils.SpStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Code login, password login, account cancellation; the phone number rule. */
public class LoginTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void consented() {
        // Stored before each test builds its activity, under file yinsi and key yuedu.
        SpStorage.setStringValue(app, "yinsi", "yuedu", "true");
    }

    /** Whether a shown TextView in the activity's window (a snackbar included) has this text. */
    /** Waits until the snackbar with this text shows, then until it has gone, so the next one shows at once. */
    private static void seen(Activity activity, String text) {
        waitFor(() -> shows(activity, text));
        waitFor(() -> !shows(activity, text));
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches the view tree depth-first; isShown also needs every ancestor to be visible, so a
     * snackbar that has gone no longer counts, and the text must match exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * setText fires the field's text watchers but sends no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeLoginNeedsTheTickAndACodeThenOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without the agreement tick, the login is refused before anything else is checked.
        login.findViewById(R.id.login_bt).performClick();
        seen(login, "请勾选阅读用户协议和隐私政策~");
        // Clicking this row sets the tick for every step below.
        login.findViewById(R.id.login_xieyi_lin).performClick();

        login.findViewById(R.id.send_code_bt).performClick();
        seen(login, "请输入手机号");
        type(login, R.id.login_phone_et, "12345");
        login.findViewById(R.id.send_code_bt).performClick();
        // Five digits fail the phone rule tested in chinaPhoneRule.
        seen(login, "请输入正确的手机号");
        type(login, R.id.login_phone_et, "13900001111");
        login.findViewById(R.id.send_code_bt).performClick();
        // The countdown shows once the code request is accepted, so lastCode has a value after it.
        waitFor(() -> shows(login, "60 s"));
        String code = server.lastCode("13900001111");
        assertNotNull(code);

        // The wrong code is sure to differ from the real one: 111111 when the server chose 000000,
        // else 000000.
        type(login, R.id.login_code_et, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_bt).performClick();
        seen(login, "验证码错误");
        type(login, R.id.login_code_et, code);
        login.findViewById(R.id.login_bt).performClick();
        // Success closes the login screen, stores a token with the tk_ prefix and the account's
        // mb, and starts MainActivity.
        waitFor(login::isFinishing);
        assertTrue(SpStorage.getStringValue(app, "user", "token").startsWith("tk_"));
        assertEquals("13900001111", SpStorage.getUserInfo().getResult().getMb());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatSignInIsRefusedAndSaidSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_xieyi_lin).performClick();
        login.findViewById(R.id.login_weixin_bt).performClick();
        // The failure message carries the reason from the sign-in attempt, and the screen stays
        // open.
        waitFor(() -> shows(login, "微信登录失败：client not installed"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginStoresTheAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PhonLoginFragment phone = new PhonLoginFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        login.getSupportFragmentManager().beginTransaction().add(R.id.root_view, phone).commitNow();
        EditText mobile = phone.getView().findViewById(R.id.login_phone_et);
        EditText password = phone.getView().findViewById(R.id.login_mima_et);
        mobile.setText("13800138000");
        password.setText("654321");
        phone.loginGo();
        // A wrong password is answered by a snackbar, and the form stays usable for the second
        // try.
        seen(login, "手机号或密码错误");
        password.setText("123456");
        phone.loginGo();
        waitFor(login::isFinishing);
        assertTrue(SpStorage.getStringValue(app, "user", "token").startsWith("tk_"));
        assertEquals("测试用户", SpStorage.getUserInfo().getResult().getNickname());
        assertEquals(1001, SpStorage.getUserInfo().getResult().getId());
    }

    @Test
    public void cancellationNeedsTheRightCodeThenClearsTheToken() {
        // A stored account with the number used below and an existing token stand for a logged-in
        // user.
        SpStorage.setUserInfo(new Gson().fromJson("{\"code\":200,\"result\":{\"id\":1001,\"mb\":\"13800138000\"}}", UserEntity.class));
        SpStorage.setStringValue(app, "user", "token", "tk_old");
        ZhuXiaoActivity cancel = Robolectric.buildActivity(ZhuXiaoActivity.class).setup().get();
        type(cancel, R.id.zhuce_phone_et, "13800138000");
        cancel.findViewById(R.id.zhuce_send_code_bt).performClick();
        waitFor(() -> shows(cancel, "60 s"));
        String code = server.lastCode("13800138000");

        type(cancel, R.id.zhuce_code_et, code.equals("000000") ? "111111" : "000000");
        cancel.findViewById(R.id.zhuce_bt).performClick();
        seen(cancel, "验证码错误");
        type(cancel, R.id.zhuce_code_et, code);
        cancel.findViewById(R.id.zhuce_bt).performClick();
        waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        // After cancellation the token reads back as an empty string.
        assertEquals("", SpStorage.getStringValue(app, "user", "token"));
        Intent toLogin = shadowOf(cancel).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Login replaces every screen of the deleted account: Back cannot return to them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Once cancellation is done, the stub server holds no code for the number.
        assertNull(server.lastCode("13800138000"));
    }

    /** The form pager, handed a new form list, shows the new forms in place of the old. */
    @Test
    @SuppressWarnings("unchecked")
    public void formPagerShowsANewFormList() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The unchecked cast assumes that the pager's adapter holds CodeLoginFragment pages.
        UltiplexViewPagerAdapter<CodeLoginFragment> forms = (UltiplexViewPagerAdapter<CodeLoginFragment>) login.viewPager.getAdapter();
        CodeLoginFragment old = forms.getItem(0);
        CodeLoginFragment fresh = new CodeLoginFragment();
        // shuaxin gets a mutable list with one new form; settle lets the fragment transactions
        // run, after which the new page is added and the old one is not.
        forms.shuaxin(new ArrayList<>(List.of(fresh)));
        settle(10);
        assertTrue(fresh.isAdded());
        assertFalse(old.isAdded());
    }

    @Test
    public void chinaPhoneRule() {
        // Valid numbers are 11 digits starting with 1; the false cases cover null, empty, 10 and
        // 12 digits, a leading 2, a letter, and a trailing newline in place of the last digit.
        assertTrue(LoginActivity.isChinaPhoneLegal("13800138000"));
        assertTrue(LoginActivity.isChinaPhoneLegal("19999999999"));
        assertFalse(LoginActivity.isChinaPhoneLegal(null));
        assertFalse(LoginActivity.isChinaPhoneLegal(""));
        assertFalse(LoginActivity.isChinaPhoneLegal("1380013800"));
        assertFalse(LoginActivity.isChinaPhoneLegal("138001380001"));
        assertFalse(LoginActivity.isChinaPhoneLegal("23800138000"));
        assertFalse(LoginActivity.isChinaPhoneLegal("1380013800a"));
        assertFalse(LoginActivity.isChinaPhoneLegal("1380013800\n"));
    }
}
