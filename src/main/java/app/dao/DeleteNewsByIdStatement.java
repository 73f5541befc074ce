/*
 * Reusable Room statement that deletes one news row; the caller must bind the id to placeholder 1
 * before each run.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;

import com.rallevik.hdshadersformcpe.room.AppDatabase;

public final class DeleteNewsByIdStatement extends SharedSQLiteStatement {
    public DeleteNewsByIdStatement(AppDatabase database) {
        super(database);
    }
    public final String createQuery() {
        return "DELETE FROM news WHERE id = ?";
    }
}
