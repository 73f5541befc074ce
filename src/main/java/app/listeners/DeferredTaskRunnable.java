/*
 * Runs one of six small tasks later, when run() is called, picked by the action code; the stored
 * object is cast to the type that task needs, so code and object must match. Codes 0 to 4 do the
 * following, in order: fill a ProgressBar to 100, show PlayBillingHelper's subscription-not-found
 * toast, start a TargetRegistry's runner, create two tables on a SchemaUpgrader's database, and
 * run a HealthChecker check. Any other code calls StatusUpdater.update(false).
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ProgressBar;

import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

import e3.StatusUpdater;
import v2.SchemaUpgrader;
import v2.TargetRegistry;
import z2.HealthChecker;
import z2.HealthState;

public final class DeferredTaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DeferredTaskRunnable(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ((ProgressBar) this.target).setProgress(100);
                return;
            case 1:
                PlayBillingHelper.showSubscriptionNotFoundToast((PlayBillingHelper) this.target);
                return;
            case 2:
                ((TargetRegistry) this.target).runner.start();
                return;
            case 3:
                // Both statements run in order on the same db. If the first throws SQLException,
                // the second is never attempted.
                SQLiteDatabase db = ((SchemaUpgrader) this.target).db;
                db.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)");
                db.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)");
                return;
            case 4:
                HealthChecker healthChecker = (HealthChecker) this.target;
                // Only a passing check changes the state, to Healthy; a failing check leaves it as
                // it was.
                if (healthChecker.checkHealth()) {
                    healthChecker.state = HealthState.Healthy;
                    return;
                }
                return;
            default:
                ((StatusUpdater) this.target).update(false);
                return;
        }
    }
}
