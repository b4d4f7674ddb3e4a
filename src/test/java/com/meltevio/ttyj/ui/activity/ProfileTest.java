/*
 * Exercises the user profile screen against the stored user that SpStorage keeps. Before each test
 * a user with id 1001 is seeded, and a fresh UserActivity is opened on it. The tests then change
 * the address, sex, avatar and nickname through the screen's dialogs, picker and editor. Each
 * change is checked both on screen and in SpStorage, and the stored entity's save, load and clear
 * cycle is checked without any UI.
 */
package com.meltevio.ttyj.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.meltevio.ttyj.AppTestBase;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.utils.SpStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** The profile screen, its pickers and the name editor; the stored user round trip. */
public class ProfileTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private UserActivity user;

    @Before
    public void openProfileOfTheSeedUser() {
        // Only id, mb and nickname are seeded. Fields such as son_sex stay unset, which is why the
        // sex row starts out empty.
        SpStorage.setUserInfo(new Gson().fromJson(
                "{\"code\":200,\"result\":{\"id\":1001,\"mb\":\"13800138000\",\"nickname\":\"测试用户\"}}", UserEntity.class));
        user = Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    private String shown(int id) {
        return text(user.getWindow().getDecorView(), id);
    }

    private static UserEntity.DataBean stored() {
        // This reads SpStorage afresh on every call, so waits built on it see saves that finish
        // later.
        return SpStorage.getUserInfo().getResult();
    }

    /** Taps the wheel one row below its middle row. */
    private static void tapNextRow(View wheel) {
        // This is the same row height WheelPicker computes from 16sp text times 2.5. A point one
        // row below the centre makes the wheel's tap branch pick the next row: from offset 0 it
        // gives round(row / itemHeight) = 1.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics()) * 2.5f;
        float y = wheel.getHeight() / 2f + row;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // One row takes max(150, min(600, 60)) = 150 ms in settleTo. The 700 ms wait also covers
        // the 600 ms maximum, so the listener has already run when this returns.
        settle(700);
    }

    @Test
    public void profileShowsTheUserAndSavesAddressAndSex() {
        assertEquals("测试用户", shown(R.id.user_name_tv));
        assertEquals("13800138000", shown(R.id.user_mobile_tv));
        assertEquals("1001", shown(R.id.user_id_tv));
        assertEquals("", shown(R.id.user_sex_tv));

        user.findViewById(R.id.user_dizhi_rel).performClick();
        View sheet = latestDialog().getWindow().getDecorView();
        // The test waits on user.quBoo before reading the lists the dialog filled in.
        waitFor(() -> user.quBoo);
        assertEquals(Arrays.asList("北京市", "江苏省"), user.listShengStr);
        assertEquals(Arrays.asList("东城区", "西城区"), user.listquStr);
        tapNextRow(sheet.findViewById(R.id.sheng_wheel));
        // Moving to the second province refills the city list from the new selection, as the
        // assertion below shows.
        waitFor(() -> user.quBoo);
        assertEquals(Arrays.asList("南京市", "苏州市"), user.listShiStr);
        sheet.findViewById(R.id.ok_bt).performClick();
        // The shown address is the three picked names joined by single spaces. It appears as soon
        // as OK is pressed, while the stored ids below arrive later.
        assertEquals("江苏省 南京市 玄武区", shown(R.id.user_dizhi_tv));
        waitFor(() -> "320102".equals(stored().getDistrict_id()));
        assertEquals("320000", stored().getProvince_id());
        assertEquals("320100", stored().getCity_id());
        // Opened again, the profile shows the saved address.
        UserActivity reopened = Robolectric.buildActivity(UserActivity.class).setup().get();
        waitFor(() -> "江苏省 南京市 玄武区".equals(text(reopened.getWindow().getDecorView(), R.id.user_dizhi_tv)));

        user.findViewById(R.id.user_sex_rel).performClick();
        latestDialog().findViewById(R.id.sex_nv_bt).performClick();
        waitFor(() -> "女".equals(shown(R.id.user_sex_tv)));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // The female button is stored as son_sex 2.
        assertEquals(2, stored().getSon_sex());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        File picked = new File(app.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 8x8 PNG is written to the app's files directory, so the uploaded bytes can be
            // compared with it afterwards.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granting the permissions up front lets the avatar tap start the picker, which the next
        // lines expect.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user.findViewById(R.id.user_head_rel).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(110, picker.requestCode);
        // Robolectric starts nothing by itself. The picked image is handed back through
        // receiveResult as the picker's answer.
        shadowOf(user).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // String.valueOf turns a missing head_img into "null", so the wait keeps polling instead
        // of throwing before the upload completes.
        waitFor(() -> String.valueOf(stored().getHead_img()).contains("/files/upload/"));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // The stored URL is downloaded and compared byte for byte with the picked file. The
        // uploaded image must therefore reach the server unchanged.
        try (InputStream in = new URL(stored().getHead_img()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void nameEditorSavesAndTheProfileShowsIt() {
        user.findViewById(R.id.user_name_rel).performClick();
        Intent started = shadowOf(user).getNextStartedActivity();
        UserAfterActivity editor = Robolectric.buildActivity(UserAfterActivity.class, started).setup().get();
        EditText name = editor.findViewById(R.id.user_bianji_et);
        assertEquals("测试用户", name.getText().toString());
        // A name of only a space counts as empty and is rejected with a toast, so the editor stays
        // open.
        name.setText(" ");
        editor.findViewById(R.id.save).performClick();
        assertEquals("昵称不能为空~", ShadowToast.getTextOfLatestToast());

        name.setText("小明");
        editor.findViewById(R.id.save).performClick();
        // After a valid save the editor finishes, and the profile behind it then shows the new
        // nickname.
        waitFor(editor::isFinishing);
        waitFor(() -> "小明".equals(shown(R.id.user_name_tv)));
        assertEquals("小明", stored().getNickname());
    }

    @Test
    public void storedUserRoundTrip() {
        UserEntity entity = new Gson().fromJson("{\"code\":200,\"message\":\"ok\",\"result\":{\"id\":7,\"mb\":\"13900000000\","
                + "\"token\":\"tk_7\",\"nickname\":\"七\",\"head_img\":\"h.png\",\"son_sex\":1,\"province_id\":\"1\","
                + "\"city_id\":\"2\",\"district_id\":\"3\"}}", UserEntity.class);
        SpStorage.setUserInfo(entity);
        // The two entities are compared through their Gson JSON. This checks every field without
        // needing UserEntity to implement equals.
        assertEquals(new Gson().toJson(entity), new Gson().toJson(SpStorage.getUserInfo()));

        SpStorage.setUserInfo(null);
        // Clearing with null still yields an entity with a result: id is 0 and token is null, not
        // a null result.
        UserEntity none = SpStorage.getUserInfo();
        assertEquals(0, none.getResult().getId());
        assertNull(none.getResult().getToken());
    }
}
