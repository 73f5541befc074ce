package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.google.android.ump.ConsentInformation;
import com.rallevik.hdshadersformcpe.data.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** The start as the user sees it: splash with consent, the intro on the first run, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MyApplication app;

    @Before
    public void setUp() {
        BackendServer.start();
        app = MyApplication.getInstance();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /** Runs the main looper and its clock until done holds (the server answers on its own thread). */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The activity that the given one started, started as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the splash until it closes. */
    private static ActivitySplash runSplash() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ProgressBar progress = splash.findViewById(R.id.progress_bar);
        waitFor(() -> progress.getProgress() > 0);
        waitFor(splash::isFinishing);
        assertEquals(100, progress.getProgress());
        return splash;
    }

    @Test
    public void firstRunGoesThroughConsentAndTheIntroToTheShop() {
        ActivitySplash splash = runSplash();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, ActivitySplash.consentInformation.getConsentStatus());
        assertTrue(app.info.active);

        ActivityIntro intro = next(splash, ActivityIntro.class);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        for (int page = 1; page <= 2; page++) {
            intro.findViewById(R.id.btn_next).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals("OK", intro.buttonTitle.getText().toString());
        intro.findViewById(R.id.btn_next).performClick();
        ActivityShop shop = next(intro, ActivityShop.class);
        assertEquals("intro", shop.getIntent().getAction());

        // the intro is done: the next start goes to the main screen
        Intent intent = shadowOf(runSplash()).getNextStartedActivity();
        assertEquals("com.rallevik.hdshadersformcpe.ActivityMain", intent.getComponent().getClassName());
    }
}
