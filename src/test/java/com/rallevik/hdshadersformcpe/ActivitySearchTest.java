/*
 * Exercises the search screen against the local backend: text queries with paging, opening a
 * result, the empty and failed states with retry, topic searches with the filter's sort and reset,
 * the topic picker and the purchase prompt. Screens are started the way the app starts them.
 * openSearch runs from a bare host activity, and the filter screen is built from the intent the
 * search screen started for a result. The filter's result code and data are then handed back with
 * receiveResult. waitFor idles the main looper and sleeps between checks because results arrive
 * from network threads.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.SearchFilter;
import com.rallevik.hdshadersformcpe.model.Topic;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

    /**
     * A bare activity that only calls openSearch. The intent it starts is captured and used to
     * build the search screen.
     */
    private Activity host;

    @Before
    public void setUp() {
        BackendServer.start();
        host = Robolectric.setupActivity(Activity.class);
    }

    /** Opens the search screen the way the callers do, through its entry point. */
    private ActivitySearch open(SearchFilter filter, String hint) {
        // Going through openSearch means the test covers the extras as the entry point builds
        // them.
        ActivitySearch.openSearch(host, filter, hint);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();
    }

    /**
     * Idles before every check, so work already posted counts at once. Polls every 20 ms and fails
     * after 10 s.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void query(ActivitySearch search, String text) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(text);
        // The keyboard's search action is what starts the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String title(ActivitySearch search, int position) {
        // Reads the adapter's list directly. A slot can hold null while a page is loading, which
        // is why the paging test checks for it.
        return search.adapter.items.get(position).title;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The filter screen as the search screen starts it, its answer handed back to the search. */
    private static ActivityFilterSearch openFilter(ActivitySearch search) {
        search.findViewById(R.id.bt_filter).performClick();
        // The intent the search screen started for a result, so the filter screen gets the extras
        // the search screen sends.
        Intent intent = shadowOf(search).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ActivityFilterSearch.class, intent).setup().get();
    }

    private static void apply(ActivitySearch search, ActivityFilterSearch filter) {
        filter.findViewById(R.id.btn_apply).performClick();
        // Apply has to finish the filter screen. Its result code and data then go to the search
        // screen as if the system returned them.
        assertTrue(filter.isFinishing());
        shadowOf(search).receiveResult(new Intent(search, ActivityFilterSearch.class),
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void queryShowsResultsAndTheNextPageOnScroll() {
        // 25 matching items, more than the first page of 20 holds.
        for (int i = 1; i <= 25; i++) BackendServer.addNews("Night Sky " + i, "MCPACK", 1, 0);
        ActivitySearch search = open(null, null);

        query(search, "night sky");
        waitFor(() -> search.adapter.getItemCount() == 20);
        assertEquals(25, search.countTotal);
        // Results come newest first, so the last item added heads the list and the first one added
        // ends it.
        assertEquals("Night Sky 25", title(search, 0));

        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Scrolling to the last row of the first page loads the second page. The slot at 24 can be
        // a null placeholder until that page arrives.
        list.scrollToPosition(19);
        waitFor(() -> search.adapter.getItemCount() == 25 && search.adapter.items.get(24) != null);
        assertEquals("Night Sky 1", title(search, 24));
        assertFalse(shown(search, R.id.lyt_no_item));
    }

    @Test
    public void resultOpensTheDetailsScreen() {
        ActivitySearch search = open(null, null);
        query(search, "sunrise");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Waits until the first row is bound so there is a view to click.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityContentDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(1, ((News) details.getSerializableExtra("key.EXTRA_OBJECT")).id);
    }

    @Test
    public void queryWithoutMatchesShowsTheEmptyView() {
        ActivitySearch search = open(null, null);
        query(search, "no such shader");
        // With no matches, the empty view shows and the progress bar is hidden again.
        waitFor(() -> shown(search, R.id.lyt_no_item));
        assertEquals(0, search.adapter.getItemCount());
        assertFalse(shown(search, R.id.progress_bar));
    }

    @Test
    public void failedSearchOffersRetry() throws IOException {
        // The backend's base URL, saved so it can be restored for the retry.
        String backend = System.getProperty(RestAdapter.BASE_URL_PROPERTY);
        // Binding port 0 picks a free port. Closing the socket at once leaves an address that
        // refuses connections, so the search fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(RestAdapter.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        ActivitySearch search = open(null, null);
        query(search, "sunrise");
        waitFor(() -> shown(search, R.id.lyt_failed));

        // The base URL is restored before the retry, so only the retry can reach the backend.
        System.setProperty(RestAdapter.BASE_URL_PROPERTY, backend);
        search.findViewById(R.id.failed_retry).performClick();
        waitFor(() -> search.adapter.getItemCount() == 1);
        assertEquals("Sunrise Shaders", title(search, 0));
        assertFalse(shown(search, R.id.lyt_failed));
    }

    @Test
    public void topicTapSearchesAtOnceAndTheFilterSortsAndResets() {
        // A topic filter makes the screen search at once, with no query typed, and shows the given
        // hint.
        ActivitySearch search = open(new SearchFilter(new Topic(6, "Maps")), "Topic Maps");
        assertEquals("Topic Maps", ((TextView) search.findViewById(R.id.et_search)).getHint().toString());
        waitFor(() -> search.adapter.getItemCount() == 3);
        assertEquals("Parkour Tower", title(search, 0));
        // search_layout shows while a non-default filter is set. After the reset below it is
        // hidden again.
        assertTrue(shown(search, R.id.search_layout));

        ActivityFilterSearch filter = openFilter(search);
        RadioGroup sortTwo = filter.findViewById(R.id.rg_sort_2);
        sortTwo.check(2); // most viewed
        apply(search, filter);
        // Waits for the new order as well as the count, since the count is already 3 before the
        // re-sorted results arrive.
        waitFor(() -> search.adapter.getItemCount() == 3 && "Parkour Tower".equals(title(search, 0)));
        assertEquals("Sky Castle Map", title(search, 1));
        assertEquals("Island Survival Map", title(search, 2));

        filter = openFilter(search);
        filter.findViewById(R.id.btn_reset).performClick();
        apply(search, filter);
        // Reset brings back the default filter, which lists all 12 items.
        assertTrue(search.filter.isDefault());
        waitFor(() -> search.adapter.getItemCount() == 12);
        assertEquals("Shader Viewer App", title(search, 0));
        assertFalse(shown(search, R.id.search_layout));
    }

    @Test
    public void topicPickedThroughThePickerWithTheTypingFilter() {
        ActivitySearch search = open(null, null);
        ActivityFilterSearch filter = openFilter(search);
        filter.findViewById(R.id.see_all_topic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView topics = dialog.findViewById(R.id.recyclerView);
        // The picker loads six topics, and its spinner is hidden once they are in.
        waitFor(() -> topics.getAdapter().getItemCount() == 6);
        assertFalse(dialog.findViewById(R.id.progress_loading).getVisibility() == View.VISIBLE);

        ((EditText) dialog.findViewById(R.id.et_search)).setText("32");
        waitFor(() -> topics.getAdapter().getItemCount() == 1);
        // Laying out the list turns the adapter rows into child views that the test can find and
        // click.
        topics.measure(0, 0);
        topics.layout(0, 0, 500, 500);
        View row = topics.getChildAt(0);
        assertEquals("32x32", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Tapping a row closes the picker and stores that topic, id 3, in the filter screen's
        // filter.
        row.findViewById(R.id.lyt_parent).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, filter.filter.topic.id);

        apply(search, filter);
        waitFor(() -> search.adapter.getItemCount() == 1);
        assertEquals("Crisp Blocks 32x", title(search, 0));
    }

    @Test
    public void purchasePromptStaysUnpaid() {
        ActivitySearch search = open(null, null);
        search.findViewById(R.id.btn_remove_ads).performClick();
        assertTrue(search.dialog.isShowing());
        // No purchase is set up, so the buy attempt is cancelled. The user stays unpaid and the
        // remove-ads button stays visible.
        search.dialog.findViewById(R.id.buy_trial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase Cancelled...", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isPremiumUser(search));
        assertTrue(shown(search, R.id.btn_remove_ads));
        search.dialog.findViewById(R.id.button_close).performClick();
        assertFalse(search.dialog.isShowing());
    }
}
