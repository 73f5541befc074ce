/*
 * Logs the outcome of an anonymous Firebase sign-in under ActivityContentDetails.logTag. Success
 * writes a debug line, and failure writes a warning with the task's exception. No state changes,
 * so a failed sign-in shows only in the log.
 */
package app.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final ActivityContentDetails details;

    public SignInCompleteListener(ActivityContentDetails activityContentDetails) {
        this.details = activityContentDetails;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d(ActivityContentDetails.logTag, "signInAnonymously:success");
            return;
        }
        Log.w(ActivityContentDetails.logTag, "signInAnonymously:failure", task.getException());
    }
}
