/*
 * Drives the saved-items list through the main screen's drawer. With nothing saved, the list shows
 * its failure layout as an empty message. With saved rows, it pages them and opens a tapped row in
 * the details screen. Saved rows are written straight into the database before the activity opens,
 * so the fragment's first load already reads them.
 */
package app.ui;

import static app.ui.MainScreen.click;
import static app.ui.MainScreen.nextStarted;
import static app.ui.MainScreen.scrollToEnd;
import static app.ui.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.ActivityMain;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.type.SourceType;
import com.rallevik.hdshadersformcpe.room.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import entity.SavedNews;

@RunWith(RobolectricTestRunner.class)
public class BookmarksFragmentTest {

    @After
    public void tearDown() {
        MainScreen.closeAll();
    }

    @Test
    public void anEmptySavedListSaysSo() {
        BookmarksFragment saved = MainScreen.show(MainScreen.open(), R.id.nav_menu_saved);
        // The empty state reuses the failure layout, but it hides the retry button and shows the
        // no-item text instead of an error.
        assertEquals(View.VISIBLE, saved.rootView.findViewById(R.id.lyt_failed).getVisibility());
        assertEquals(View.GONE, saved.rootView.findViewById(R.id.failed_retry).getVisibility());
        assertEquals(saved.getString(R.string.no_item), ((TextView) saved.rootView.findViewById(R.id.failed_message)).getText().toString());
    }

    @Test
    public void showsSavedItemsInPagesAndOpensOneAsSaved() {
        // savedAt runs from 1001 to 1025, which makes id 25 the newest, so it heads the first page
        // of twenty.
        for (long id = 1; id <= 25; id++) {
            SavedNews news = new SavedNews();
            news.id = id;
            news.title = "Saved " + id;
            news.image = "news_1.png";
            news.savedAt = 1000 + id;
            AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).newsDao().insertNews(news);
        }
        ActivityMain main = MainScreen.open();
        BookmarksFragment saved = MainScreen.show(main, R.id.nav_menu_saved);
        assertEquals(20, saved.adapter.getItemCount());
        assertEquals("Saved 25", saved.adapter.items.get(0).title);
        assertEquals(View.GONE, saved.rootView.findViewById(R.id.lyt_failed).getVisibility());

        scrollToEnd(saved.recyclerView);
        // Scrolling to the end fetches the last five rows, and the null check keeps waiting while
        // slot 24 still holds nothing.
        waitFor(() -> saved.adapter.getItemCount() == 25 && saved.adapter.items.get(24) != null);
        assertEquals("Saved 1", saved.adapter.items.get(24).title);

        // Row 0 must be laid out again before click can find its view holder.
        saved.recyclerView.scrollToPosition(0);
        waitFor(() -> saved.recyclerView.findViewHolderForAdapterPosition(0) != null);
        click(saved.recyclerView, 0);
        Intent details = nextStarted(main);
        assertEquals(ActivityContentDetails.class.getName(), details.getComponent().getClassName());
        // The item travels as a Serializable extra and arrives with the SAVED source type,
        // although the inserted row never set one.
        News news = (News) details.getSerializableExtra("key.EXTRA_OBJECT");
        assertEquals(25, news.id);
        assertEquals(SourceType.SAVED, news.source_type);
    }
}
