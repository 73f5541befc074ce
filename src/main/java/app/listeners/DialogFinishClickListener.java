/*
 * Click handler that closes the notification dialog activity by calling finish on it; it holds
 * only that activity and changes no other state.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityDialogNotification;

public final class DialogFinishClickListener implements View.OnClickListener {
    public final ActivityDialogNotification notification;

    public DialogFinishClickListener(ActivityDialogNotification activityDialogNotification) {
        this.notification = activityDialogNotification;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.notification.finish();
    }
}
