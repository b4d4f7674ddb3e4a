/*
 * MainActivity on a first start shows a privacy dialog before anything else, and each test answers
 * it. Agreeing stores "true" under yinsi/yuedu, logs the device in against the per-test server,
 * which fills the stored user id, and then shows the tab bar with the first page selected.
 * Declining finishes the activity and stores no agreement.
 */
package com.meltevio.ttyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.ui.activity.XieYiActivity;
import com.meltevio.ttyj.utils.SpStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** First start, the privacy dialog and its two answers. */
public class FirstStartTest extends AppTestBase {

    @Test
    public void agreeLogsTheDeviceInAndShowsTheTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content_tv);
        // The dialog text carries exactly two clickable spans; the second is invoked directly, not
        // by a touch at its text position, and opens XieYiActivity with intentType 1.
        ClickableSpan[] links = new SpannableString(content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(XieYiActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(1, privacy.getIntExtra("intentType", -1));

        dialog.findViewById(R.id.queding).performClick();
        assertEquals("true", SpStorage.getStringValue(activity, "yinsi", "yuedu"));
        // The login runs in the background, and an id of 0 means no user yet, so the test waits
        // until the id becomes non-zero.
        waitFor(() -> SpStorage.getUserInfo().getResult().getId() != 0);
        waitFor(() -> activity.findViewById(R.id.tab_home_lin).isShown());
        assertNotNull(activity.getSupportFragmentManager().getFragments());
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void declineFinishes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        latestDialog().findViewById(R.id.cancle).performClick();
        assertTrue(controller.get().isFinishing());
        // Read back as empty: declining stored no agreement.
        assertEquals("", SpStorage.getStringValue(controller.get(), "yinsi", "yuedu"));
    }
}
