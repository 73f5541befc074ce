/*
 * Checks the DAO's paging against the app's Room database on a Robolectric application. Rows are
 * inserted one by one and then read back by offset. Each test relies on the paged queries putting
 * the newest first and on fixed page sizes: twenty for saved items and thirty for notifications.
 */
package app.dao;

import static org.junit.Assert.assertEquals;

import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.Notification;
import com.rallevik.hdshadersformcpe.room.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import entity.SavedNews;

@RunWith(RobolectricTestRunner.class)
public class NewsDaoTest {

    private final NewsDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).newsDao();

    @Test
    public void bookmarksComeInPagesOfTwentyNewestSavedFirst() {
        // savedAt runs from 1001 to 1025, so id 25 is the newest row.
        for (long id = 1; id <= 25; id++) {
            SavedNews news = new SavedNews();
            news.id = id;
            news.title = "item " + id;
            news.savedAt = 1000 + id;
            dao.insertNews(news);
        }

        // Offset 0 gives ids 25 down to 6, and offset 20 gives the last five, ids 5 down to 1.
        List<News> first = dao.getNews(0);
        assertEquals(20, first.size());
        assertEquals(25, first.get(0).id);
        assertEquals("item 25", first.get(0).title);
        List<News> second = dao.getNews(20);
        assertEquals(5, second.size());
        assertEquals(5, second.get(0).id);
        assertEquals(1, second.get(4).id);
    }

    @Test
    public void notificationsComeInPagesOfThirtyNewestFirst() {
        for (long id = 1; id <= 35; id++) {
            Notification notification = new Notification();
            notification.id = id;
            notification.created_at = 5000 + id;
            // Only ids 34 and 35 are marked read, which leaves 33 of the 35 unread.
            notification.read = id > 33;
            dao.insertNotification(notification);
        }

        assertEquals(30, dao.getNotifications(0).size());
        // Offset 30 skips ids 35 down to 6, so the five rows left start at id 5.
        List<Notification> second = dao.getNotifications(30);
        assertEquals(5, second.size());
        assertEquals(Long.valueOf(5), second.get(0).id);
        assertEquals(Integer.valueOf(33), dao.countUnreadNotifications());
    }
}
