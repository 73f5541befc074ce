/*
 * Drives the rate prompt that the home feed shows inside the main screen, answering its two
 * questions and checking where each pair of answers leads. answer backdates the stored first-start
 * time, builds the main screen through FromDrawer, finds the prompt by its tag among
 * HomeFragment's child fragments and clicks two buttons. Each test then reads the intent those
 * answers started from the activity that answer saved.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class RatePopupDialogTest {

    /**
     * Set by answer and read by the tests for the activity the answers started.
     */
    private ActivityMain activity;

    @After
    public void tearDown() {
        FromDrawer.forgetLiveScreens();
    }

    /** The home feed offers the prompt 30 minutes after the first start. */
    private void answer(int first, int second) {
        Context app = RuntimeEnvironment.getApplication();
        // The start time is 31 minutes back, one minute past the 30-minute wait, so the prompt
        // exists when the home feed is built. It must be written before FromDrawer builds the main
        // screen.
        app.getSharedPreferences("appPreferences", 0).edit()
                .putLong("appStartTime", System.currentTimeMillis() - 31 * 60 * 1000).commit();
        activity = new FromDrawer().main;
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View view = home.getChildFragmentManager().findFragmentByTag("frg_rate").getView();
        view.findViewById(first).performClick();
        view.findViewById(second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both answer paths store dont_show_again in preferences_file, so the prompt stays away
        // afterwards.
        assertTrue(activity.getSharedPreferences("preferences_file", 0).getBoolean("dont_show_again", false));
    }

    @Test
    public void yesTwiceAsksForTheInAppReviewAndFallsBackToTheStore() {
        answer(R.id.button_yes, R.id.button_yes);
        // The review library's own manager finds no store service here, so the store page opens.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.rallevik.hdshadersformcpe", store.getDataString());
        assertEquals(activity.getString(R.string.review_not_requested), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noThenYesWritesTheFeedbackMail() {
        // After a no, a yes leads to feedback mail rather than a review. The mail is started
        // through a chooser whose EXTRA_INTENT wraps a SENDTO intent with a bare mailto scheme.
        answer(R.id.button_no, R.id.button_yes);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
