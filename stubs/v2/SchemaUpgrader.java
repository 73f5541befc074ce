// Stand-in for a document-store library internal (the schema upgrade over its SQLite
// database), reached only from DeferredTaskRunnable's branch that no screen reaches.
package v2;

import android.database.sqlite.SQLiteDatabase;

public final class SchemaUpgrader {
    public final SQLiteDatabase db;

    public SchemaUpgrader(SQLiteDatabase db) {
        this.db = db;
    }
}
