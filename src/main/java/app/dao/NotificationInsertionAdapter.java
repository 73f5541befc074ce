/*
 * Room insert adapter that writes one notification into its table and replaces any row with the
 * same id. Each field may be null and is then bound as NULL. Boxed numbers are unwrapped only
 * after the null check, so a missing value never throws during binding.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallevik.hdshadersformcpe.room.AppDatabase;

import com.rallevik.hdshadersformcpe.model.Notification;

public final class NotificationInsertionAdapter extends EntityInsertionAdapter {
    public NotificationInsertionAdapter(AppDatabase database) {
        super(database);
    }
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `notification` (`id`,`title`,`content`,`type`,`obj_id`,`image`,`link`,`read`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        Notification notification = (Notification) entity;
        // A null id binds NULL to column 1 instead of unboxing, which would throw
        // NullPointerException.
        if (notification.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, notification.id.longValue());
        }
        if (notification.title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, notification.title);
        }
        if (notification.content == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, notification.content);
        }
        if (notification.type == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, notification.type);
        }
        if (notification.obj_id == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, notification.obj_id.longValue());
        }
        if (notification.image == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, notification.image);
        }
        if (notification.link == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, notification.link);
        }
        // The Boolean read flag is stored as an integer: true becomes 1, false becomes 0 and null
        // stays NULL. The unread count in NewsDao matches only the 0 case.
        Boolean read = notification.read;
        Integer readFlag;
        if (read == null) {
            readFlag = null;
        } else {
            readFlag = read ? 1 : 0;
        }
        if (readFlag == null) {
            statement.bindNull(8);
        } else {
            // Only 0 or 1 reach this line; intValue is widened to long for bindLong.
            statement.bindLong(8, readFlag.intValue());
        }
        // created_at drives the newest-first order of notification pages. In SQLite a NULL value
        // sorts last under DESC.
        if (notification.created_at == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, notification.created_at.longValue());
        }
    }
}
