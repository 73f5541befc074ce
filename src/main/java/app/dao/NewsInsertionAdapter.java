package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallevik.hdshadersformcpe.room.AppDatabase;

import entity.News2;

/**
 * Binds one News2 to the insert statement. Placeholders are numbered 1 to 13 in the column order
 * of the query.
 */
public final class NewsInsertionAdapter extends EntityInsertionAdapter {
    public NewsInsertionAdapter(AppDatabase database) {
        super(database);
    }
    public final String createQuery() {
        // The column order here must match the bind indexes below; adding a column means changing
        // both.
        return "INSERT OR REPLACE INTO `news` (`id`,`title`,`content`,`image`,`url`,`type`,`total_view`,`total_comment`,`featured`,`date`,`saved_date`,`topics`,`gallery`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The id is a primitive and is always bound as a number, so each row replaces any stored
        // row with the same id.
        statement.bindLong(1, ((News2)entity).id);
        // A null string is bound as SQL NULL rather than failing.
        if (((News2)entity).title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, ((News2)entity).title);
        }
        if (((News2)entity).content == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, ((News2)entity).content);
        }
        if (((News2)entity).image == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, ((News2)entity).image);
        }
        if (((News2)entity).url == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, ((News2)entity).url);
        }
        if (((News2)entity).type == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, ((News2)entity).type);
        }
        // Counts, the featured flag and both dates are primitives and are always bound as numbers,
        // never NULL.
        statement.bindLong(7, ((News2)entity).totalView);
        statement.bindLong(8, ((News2)entity).totalComment);
        statement.bindLong(9, ((News2)entity).featured);
        statement.bindLong(10, ((News2)entity).date);
        statement.bindLong(11, ((News2)entity).savedAt);
        if (((News2)entity).tagsJson == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, ((News2)entity).tagsJson);
        }
        if (((News2)entity).extraTagsJson == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, ((News2)entity).extraTagsJson);
        }
    }
}
