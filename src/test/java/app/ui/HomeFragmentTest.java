/*
 * Exercises the home feed against the local backend server. One combined list holds a premium
 * banner at 0, a topic strip at 1, then the featured items, then the paged news. Each test opens
 * ActivityMain through MainScreen and waits on the main looper until the server's answer lands. It
 * then checks the adapter, the failure layout, the interstitial step before the details screen, or
 * the timing of the rate prompt. The base URL comes from a system property, so a test can point
 * requests elsewhere and back again.
 */
package app.ui;

import static app.ui.MainScreen.click;
import static app.ui.MainScreen.nextStarted;
import static app.ui.MainScreen.pullToRefresh;
import static app.ui.MainScreen.scrollToEnd;
import static app.ui.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.ActivitySearch;
import com.rallevik.hdshadersformcpe.ActivityMain;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.Premium;
import com.rallevik.hdshadersformcpe.model.SearchFilter;
import com.rallevik.hdshadersformcpe.model.TopicList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void tearDown() {
        MainScreen.closeAll();
    }

    /**
     * Holds the server root that start returns, so a test can point the app's base URL away from
     * it and back.
     */
    private String base;

    @Before
    public void setUp() {
        base = BackendServer.start();
    }

    /**
     * The cast is unchecked, so this only fits positions after the banner and the topic strip.
     */
    private static News news(HomeFragment home, int position) {
        return (News) home.adapter.items.get(position);
    }

    @Test
    public void showsTheHomeBlockAndTheNewsPagesAndOpensATopic() {
        // 8 items in the seed and 43 more that are not featured: a page of 50, then one of 1
        for (int i = 1; i <= 43; i++) BackendServer.addNews("Extra " + i, "MCPACK", 2, 0);
        ActivityMain main = MainScreen.open();
        // Entry 0 taps nothing and returns the home fragment that the frame starts with.
        HomeFragment home = MainScreen.show(main, 0);

        // premium banner, topic strip, the 4 featured items, the first page of 50
        waitFor(() -> home.adapter.getItemCount() == 56);
        // 2 leading rows + 4 featured + 50 news make 56 rows, and with 51 news in total one more
        // page remains.
        assertTrue(home.adapter.items.get(0) instanceof Premium);
        TopicList topics = (TopicList) home.adapter.items.get(1);
        assertEquals(6, topics.topics.size());
        // The strip holds the very list object that the application keeps, not a copy of it.
        assertSame(topics.topics, MyApplication.getInstance().topics);
        assertEquals(1, news(home, 2).featured);
        // The newest added item comes right after the four featured ones, at index 6.
        assertEquals("Extra 43", news(home, 6).title);
        assertEquals(51, home.totalCount);
        assertEquals(View.GONE, home.shimmerLayout.getVisibility());

        scrollToEnd(home.recyclerView);
        // The one item left is the oldest seed item, added as row 56 for a total of 57.
        waitFor(() -> home.adapter.getItemCount() == 57 && home.adapter.items.get(56) != null);
        assertEquals("Soft Shadows Lite", news(home, 56).title);

        home.recyclerView.scrollToPosition(1);
        waitFor(() -> home.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // The strip is itself a RecyclerView serving as the row's item view, so the click goes to
        // the strip's own rows.
        RecyclerView strip = (RecyclerView) home.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        waitFor(() -> strip.findViewHolderForAdapterPosition(0) != null);
        click(strip, 0);
        Intent search = nextStarted(main);
        assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
        assertEquals(1, ((SearchFilter) search.getSerializableExtra(ActivitySearch.EXTRA_FILTER)).topic.id);
        assertEquals("Topic: Shaders", search.getStringExtra(ActivitySearch.EXTRA_HINT));
    }

    @Test
    public void aFailedLoadShowsRetryAndRefreshLoadsAgain() throws Exception {
        // Sets a base URL under which the load fails, and does so before the screen opens so that
        // the first request already uses it.
        System.setProperty(RestAdapter.BASE_URL_PROPERTY, base + "missing/");
        HomeFragment home = MainScreen.show(MainScreen.open(), 0);
        View failed = home.rootView.findViewById(R.id.lyt_failed);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.failed_text),
                ((TextView) home.rootView.findViewById(R.id.failed_message)).getText().toString());

        // The retry has to run against the restored base, so the property is set back before the
        // click.
        System.setProperty(RestAdapter.BASE_URL_PROPERTY, base);
        home.rootView.findViewById(R.id.failed_retry).performClick();
        // With no additions the seed gives 2 + 4 featured + 8 news = 14 rows.
        waitFor(() -> home.adapter.getItemCount() == 14);
        assertEquals(View.GONE, failed.getVisibility());

        // This item is added with 1 as its last argument, and after the pull it shows first among
        // the featured items, at index 2.
        BackendServer.addNews("New Featured", "MCPACK", 1, 1);
        // Calls the layout's listener directly, since no swipe gesture is simulated.
        pullToRefresh(home.swipeRefresh);
        waitFor(() -> home.adapter.getItemCount() == 15);
        assertEquals("New Featured", news(home, 2).title);
    }

    @Test
    public void leavingTheMainScreenWithinTheFetchDelayFetchesNothing() {
        // The activity is created and started but never resumed, then it is stopped and destroyed
        // at once.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).create().start();
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        controller.stop().destroy();
        // Runs one second of looper time so that any delayed fetch would have fired, and homeCall
        // staying null shows no request was made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(home.homeCall);
    }

    @Test
    public void openingAnItemShowsTheInterstitialThenTheDetails() {
        // the consent flow's answer lets the ad gate show ads
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("GDPR_Consent", "consentGiven").commit();
        ActivityMain main = MainScreen.open();
        HomeFragment home = MainScreen.show(main, 0);
        waitFor(() -> home.adapter.getItemCount() == 14);

        // Row 2 is the first featured item, after the banner and the strip.
        click(home.recyclerView, 2);
        // the interstitial's countdown and show come first
        assertNull(nextStarted(main));
        Intent[] details = new Intent[1];
        // nextStarted consumes each intent, so the lambda keeps the one it finds in an array slot
        // for the checks below.
        waitFor(() -> (details[0] = nextStarted(main)) != null);
        assertEquals(ActivityContentDetails.class.getName(), details[0].getComponent().getClassName());
        assertEquals(news(home, 2).id, ((News) details[0].getSerializableExtra("key.EXTRA_OBJECT")).id);
        // The details intent also carries a ResponseNews, whose 8 items match the seed's count of
        // news.
        assertEquals(8, ((ResponseNews) details[0].getSerializableExtra("response.news")).news.size());
    }

    @Test
    public void theRatePromptComesThirtyMinutesAfterTheFirstStart() {
        HomeFragment first = MainScreen.show(MainScreen.open(), 0);
        waitFor(() -> first.adapter.getItemCount() == 14);
        assertNull(first.getChildFragmentManager().findFragmentByTag("frg_rate"));
        // The first start records its time under appStartTime, and a value of 0 would mean it was
        // never written.
        long start = RuntimeEnvironment.getApplication().getSharedPreferences("appPreferences", 0).getLong("appStartTime", 0);
        assertFalse(start == 0);

        // Moving the start back 31 minutes (1,860,000 ms) puts the next open past the
        // thirty-minute mark.
        RuntimeEnvironment.getApplication().getSharedPreferences("appPreferences", 0).edit()
                .putLong("appStartTime", start - 31 * 60 * 1000).commit();
        HomeFragment later = MainScreen.show(MainScreen.open(), 0);
        waitFor(() -> later.getChildFragmentManager().findFragmentByTag("frg_rate") != null);
        // The prompt's question view must exist, which shows its layout was inflated and not only
        // the fragment added.
        assertNotNull(later.getChildFragmentManager().findFragmentByTag("frg_rate").getView().findViewById(R.id.txt_question));
    }
}
