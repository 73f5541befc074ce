package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevik.hdshadersformcpe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatePopupDialogTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private void answer(int first, int second) {
        RatePopupDialog dialog = new RatePopupDialog();
        dialog.show(activity.getSupportFragmentManager(), "rate");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        view.findViewById(first).performClick();
        view.findViewById(second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        answer(R.id.button_no, R.id.button_yes);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
