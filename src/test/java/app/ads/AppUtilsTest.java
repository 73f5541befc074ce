/*
 * Robolectric tests for AppUtils. One checks that a malformed URL starts no activity and shows a
 * toast; the other loads one image twice from the test BackendServer and expects a fade-in only
 * the first time.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * A fresh activity for each test instance hosts the started intents and the image views.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);

    /**
     * Polls for up to 10 seconds, idling the main looper so posted callbacks run, and sleeping 20
     * ms between checks so the loading threads can finish.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void anInvalidUrlOpensNothing() {
        AppUtils.openUrl(host, "not a url");

        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("Cannot open url", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoadedImageFadesInUnlessItComesFromMemory() {
        BackendServer.start();
        String url = a_2.j("news_1.png");
        ImageView first = new ImageView(host);
        // Gives the view a 64 by 64 size before the load starts.
        first.layout(0, 0, 64, 64);
        AppUtils.loadImage(host, first, url);
        waitFor(() -> first.getDrawable() != null);
        assertTrue(first.getDrawable() instanceof TransitionDrawable);

        ImageView second = new ImageView(host);
        second.layout(0, 0, 64, 64);
        // The same URL goes into a new view, and the image now comes from memory, so no
        // TransitionDrawable is expected.
        AppUtils.loadImage(host, second, url);
        waitFor(() -> second.getDrawable() != null);
        assertFalse(second.getDrawable() instanceof TransitionDrawable);
    }
}
