/*
 * A completion listener for a push topic subscription. A failed task writes nothing, so
 * SUBSCRIBE_NOTIF keeps its old value.
 */
package helper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.rallevik.hdshadersformcpe.data.MyApplication;

/**
 * Records the topic subscription, so later starts don't subscribe again until a new token clears
 * SUBSCRIBE_NOTIF.
 */
public final class SubscribeCompleteListener implements OnCompleteListener<Void> {
    public final MyApplication application;

    public SubscribeCompleteListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            // apply saves in the background, and the new value is readable from memory at once.
            application.preferences.sharedPreferences.edit().putBoolean("SUBSCRIBE_NOTIF", true).apply();
        }
    }
}
