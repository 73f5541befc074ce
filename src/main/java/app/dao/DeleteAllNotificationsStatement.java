/*
 * Reusable Room statement that clears the notification table entirely; the query has no
 * placeholders, so callers bind nothing before running it.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;

import com.rallevik.hdshadersformcpe.room.AppDatabase;

public final class DeleteAllNotificationsStatement extends SharedSQLiteStatement {
    public DeleteAllNotificationsStatement(AppDatabase database) {
        super(database);
    }
    public final String createQuery() {
        return "DELETE FROM notification";
    }
}
