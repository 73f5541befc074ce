/*
 * Room insert adapter that writes one saved news entity into the news table and replaces any row
 * with the same id. Room takes the SQL from createQuery and calls bind with the compiled statement
 * and the entity. Because of that, the bind positions must follow the column list exactly.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallevik.hdshadersformcpe.room.AppDatabase;

import entity.SavedNews;

/**
 * Binds one SavedNews to the insert statement. Placeholders are numbered 1 to 13 in the column order
 * of the query.
 */
public final class NewsInsertionAdapter extends EntityInsertionAdapter {
    public NewsInsertionAdapter(AppDatabase database) {
        super(database);
    }
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `news` (`id`,`title`,`content`,`image`,`url`,`type`,`total_view`,`total_comment`,`featured`,`date`,`saved_date`,`topics`,`gallery`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    /**
     * The entity arrives untyped and is cast at each use, so an object of any other type throws
     * ClassCastException.
     */
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((SavedNews)entity).id);
        // Each text field binds NULL when it is null, because bindString does not accept null.
        if (((SavedNews)entity).title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, ((SavedNews)entity).title);
        }
        if (((SavedNews)entity).content == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, ((SavedNews)entity).content);
        }
        if (((SavedNews)entity).image == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, ((SavedNews)entity).image);
        }
        if (((SavedNews)entity).url == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, ((SavedNews)entity).url);
        }
        if (((SavedNews)entity).type == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, ((SavedNews)entity).type);
        }
        // Numeric fields are bound directly with no null branch: totalView, totalComment,
        // featured, date and savedAt fill columns 7 to 11.
        statement.bindLong(7, ((SavedNews)entity).totalView);
        statement.bindLong(8, ((SavedNews)entity).totalComment);
        statement.bindLong(9, ((SavedNews)entity).featured);
        statement.bindLong(10, ((SavedNews)entity).date);
        // savedAt fills saved_date, the column getSavedNews sorts on, so its value decides where
        // the item appears in a page.
        statement.bindLong(11, ((SavedNews)entity).savedAt);
        // tagsJson goes to the topics column and extraTagsJson to gallery. The field and column
        // names differ, so keep this pairing when you rename either side.
        if (((SavedNews)entity).tagsJson == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, ((SavedNews)entity).tagsJson);
        }
        if (((SavedNews)entity).extraTagsJson == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, ((SavedNews)entity).extraTagsJson);
        }
    }
}
