/*
 * Failure listener that discards the exception, so a failed task leaves no log or message.
 */
package app.download;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class SilentFailureListenerC implements OnFailureListener {
    @Override
    public final void onFailure(@NonNull Exception e) {
        // Failures are ignored.
    }
}
