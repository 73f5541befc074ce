/*
 * Opens the categories drawer entry against the local backend server. It checks that topics arrive
 * in pages of twenty alongside the server's total count, and that tapping a topic opens the search
 * screen filtered to that topic. The extra topics are added to the server before the activity
 * starts, so the first load already sees all of them.
 */
package app.ui;

import static app.ui.MainScreen.click;
import static app.ui.MainScreen.nextStarted;
import static app.ui.MainScreen.scrollToEnd;
import static app.ui.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.rallevik.hdshadersformcpe.ActivityMain;
import com.rallevik.hdshadersformcpe.ActivitySearch;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.SearchFilter;
import com.rallevik.hdshadersformcpe.model.Topic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    @After
    public void tearDown() {
        MainScreen.closeAll();
    }

    @Test
    public void showsTopicPagesAndATapOpensTheTopicSearch() {
        BackendServer.start();
        // 6 topics in the seed and 20 more: a page of 20, then one of 6
        for (int i = 1; i <= 20; i++) BackendServer.addTopic("Topic " + i, "#455A64");
        ActivityMain main = MainScreen.open();
        CategoriesFragment categories = MainScreen.show(main, R.id.nav_menu_categories);

        // With 26 topics the first page holds 20, while totalCount holds the server's full count
        // rather than the number loaded.
        waitFor(() -> categories.adapter.getItemCount() == 20);
        assertEquals(26, categories.totalCount);
        assertEquals("Shaders", ((Topic) categories.adapter.items.get(0)).name);

        scrollToEnd(categories.recyclerView);
        // The second page brings the last 6 topics, and the last topic added ends up last, at
        // index 25.
        waitFor(() -> categories.adapter.getItemCount() == 26 && categories.adapter.items.get(25) != null);
        assertEquals("Topic 20", ((Topic) categories.adapter.items.get(25)).name);

        categories.recyclerView.scrollToPosition(0);
        waitFor(() -> categories.recyclerView.findViewHolderForAdapterPosition(0) != null);
        click(categories.recyclerView, 0);
        Intent search = nextStarted(main);
        assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
        // The hint here has no space after the colon, unlike the hint from the home screen's topic
        // strip.
        assertEquals(1, ((SearchFilter) search.getSerializableExtra(ActivitySearch.EXTRA_FILTER)).topic.id);
        assertEquals("Topic:Shaders", search.getStringExtra(ActivitySearch.EXTRA_HINT));
    }
}
