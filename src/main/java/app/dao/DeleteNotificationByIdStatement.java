/*
 * Reusable Room statement that deletes one notification; placeholder 1 takes the id, and an id
 * with no matching row deletes nothing.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;

import com.rallevik.hdshadersformcpe.room.AppDatabase;

public final class DeleteNotificationByIdStatement extends SharedSQLiteStatement {
    public DeleteNotificationByIdStatement(AppDatabase database) {
        super(database);
    }
    public final String createQuery() {
        return "DELETE FROM notification WHERE id = ?";
    }
}
