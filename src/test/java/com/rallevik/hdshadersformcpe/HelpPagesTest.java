/*
 * Checks the help, FAQ and shop screens that the drawer opens, and the help sheet that the content
 * details menu shows. Drawer screens are reached through FromDrawer. The details test fetches a
 * news page from the backend replacement itself, through the app's REST client, and passes it to
 * the screen as extras. After each test the AppCompat live-screen list is cleared, so recreations
 * from one test cannot touch activities from another.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.SearchBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.ads.HelpBottomSheet;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @After
    public void tearDown() {
        FromDrawer.forgetLiveScreens();
    }

    @Test
    public void helpShowsThePreviewButtonAndGoesBack() {
        ActivityHelpAlt help = new FromDrawer().open(R.id.nav_menu_help, ActivityHelpAlt.class);
        assertEquals("Open", ((TextView) help.findViewById(R.id.textProgress_one)).getText().toString());
        // The home id is the toolbar's up button. Selecting it finishes the help screen instead of
        // starting another one.
        help.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(help.isFinishing());
    }

    @Test
    public void theDetailsMenuShowsTheHelpSheet() throws Exception {
        // This test builds its activity directly rather than through FromDrawer, so it has to
        // start the server before the API call.
        BackendServer.start();
        // execute() runs the request on the test thread, so body() is ready at once. Its first
        // news item is the object the details screen shows, and the whole page travels as a second
        // extra.
        ResponseNews page = RestAdapter.createAPI().getListNewsAdv(new SearchBody()).execute().body();
        ActivityContentDetails details = Robolectric.buildActivity(ActivityContentDetails.class,
                new Intent(MyApplication.getInstance(), ActivityContentDetails.class)
                        .putExtra("key.EXTRA_OBJECT", page.news.get(0)).putExtra("response.news", page)).setup().get();
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        // The menu shows the sheet through a fragment transaction that runs on the main looper, so
        // the tag lookup only finds it after idling.
        shadowOf(Looper.getMainLooper()).idle();
        HelpBottomSheet sheet = (HelpBottomSheet) details.getSupportFragmentManager().findFragmentByTag("help_bottom_dialog");
        assertTrue(sheet.getDialog().isShowing());
        assertEquals("Open", ((TextView) sheet.helpView.findViewById(R.id.textProgress_one)).getText().toString());
    }

    @Test
    public void faqShowsItsAnswers() {
        ActivityFaq faq = new FromDrawer().open(R.id.nav_menu_faq, ActivityFaq.class);
        assertEquals(faq.getString(R.string.faq_text), ((TextView) faq.findViewById(R.id.faq_text)).getText().toString());
    }

    @Test
    public void theShopsLinksOpenInTheInAppBrowser() {
        ActivityShop shop = new FromDrawer().open(R.id.nav_menu_remove_ads, ActivityShop.class);
        // The privacy button starts the app's own ActivityWebView rather than an outside browser.
        // Only the prefix of the loaded URL is compared, which leaves the value after t=
        // unchecked.
        shop.findViewById(R.id.btn_privacy).performClick();
        Intent page = shadowOf(shop).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
        ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("https://policy.example/privacy_policy.html?t="));
    }
}
