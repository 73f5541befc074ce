/*
 * Reusable Room statement that removes every row of the news table; each run executes the same
 * delete, which takes no arguments.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;

import com.rallevik.hdshadersformcpe.room.AppDatabase;

public final class DeleteAllNewsStatement extends SharedSQLiteStatement {
    public DeleteAllNewsStatement(AppDatabase database) {
        super(database);
    }
    public final String createQuery() {
        return "DELETE FROM news";
    }
}
