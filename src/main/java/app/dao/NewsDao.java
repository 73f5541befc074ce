/*
 * Room data-access interface over the news and notification tables, with paged reads, counts, a
 * single-row lookup, deletes and inserts that replace existing rows. Saved news comes back as
 * stored entities, and getNews copies each one into the model type the lists show. Both inserts
 * replace any row with the same primary key, so saving an item again updates it instead of adding
 * a copy.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.Notification;

import entity.SavedNews;

@Dao
public interface NewsDao {

    /**
     * A news page holds at most 20 rows, newest saved first. The offset counts rows, not pages, so
     * the second page needs offset 20.
     */
    @Query("SELECT * FROM news ORDER BY saved_date DESC LIMIT 20 OFFSET :offset")
     List<SavedNews> getSavedNews(int offset);

    /**
     * A page of saved news as the items the lists show.
     */
    default ArrayList<News> getNews(int offset) {
        // Fields are copied one by one, and savedAt, tagsJson and extraTagsJson are not carried
        // into the model. An empty page gives an empty list.
        ArrayList<News> page = new ArrayList<>();
        for (SavedNews saved : getSavedNews(offset)) {
            News news = new News();
            news.id = saved.id;
            news.title = saved.title;
            news.content = saved.content;
            news.image = saved.image;
            news.url = saved.url;
            news.type = saved.type;
            news.total_view = saved.totalView;
            news.total_comment = saved.totalComment;
            news.featured = saved.featured;
            news.date = saved.date;
            page.add(news);
        }
        return page;
    }

    /**
     * A notification page holds at most 30 rows, newest created first, unlike the 20-row news
     * pages.
     */
    @Query("SELECT * FROM notification ORDER BY created_at DESC LIMIT 30 OFFSET :offset")
     List<Notification> getNotifications(int offset);

    @Query("SELECT COUNT(id) FROM notification")
     Integer countNotifications();

    /**
     * The condition read = 0 matches rows stored with the flag false; rows whose flag is NULL are
     * not counted.
     */
    @Query("SELECT COUNT(id) FROM notification WHERE read = 0")
     Integer countUnreadNotifications();

    @Query("SELECT COUNT(id) FROM news")
     Integer countNews();

    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT * FROM news WHERE id = :id LIMIT 1")
     SavedNews getNewsById(long id);

    @Query("DELETE FROM notification WHERE id = :id")
     void deleteNotificationById(long id);

    @Query("DELETE FROM news WHERE id = :id")
     void deleteNewsById(long id);

    @Query("DELETE FROM notification")
     void deleteAllNotifications();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
     void insertNotification(Notification notification);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
     void insertNews(SavedNews news);
}
