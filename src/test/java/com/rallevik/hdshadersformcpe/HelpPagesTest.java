package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallevik.hdshadersformcpe.data.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(MyApplication.getInstance(), screen)).setup().get();
    }

    @Test
    public void helpShowsThePreviewButtonAndGoesBack() {
        ActivityHelpAlt help = open(ActivityHelpAlt.class);
        assertEquals("Open", ((TextView) help.findViewById(R.id.textProgress_one)).getText().toString());
        help.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(help.isFinishing());
    }

    @Test
    public void faqShowsItsAnswers() {
        ActivityFaq faq = open(ActivityFaq.class);
        assertEquals(faq.getString(R.string.faq_text), ((TextView) faq.findViewById(R.id.faq_text)).getText().toString());
    }

    @Test
    public void theShopsLinksOpenInTheInAppBrowser() {
        ActivityShop shop = open(ActivityShop.class);
        shop.findViewById(R.id.btn_privacy).performClick();
        Intent page = shadowOf(shop).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
        ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("https://policy.example/privacy_policy.html?t="));
    }
}
