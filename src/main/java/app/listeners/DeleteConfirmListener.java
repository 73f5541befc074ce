/*
 * Confirm-button handler for clearing notifications. It closes the dialog, deletes every stored
 * notification through the activity's DAO, reloads the list and shows a success snackbar.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rallevik.hdshadersformcpe.ActivityNotification;
import com.rallevik.hdshadersformcpe.R;
import com.google.android.material.snackbar.Snackbar;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ActivityNotification notification;

    public DeleteConfirmListener(ActivityNotification activityNotification) {
        this.notification = activityNotification;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The delete call returns before reloadNotifications runs, so the reload reads the store
        // after the delete.
        this.notification.notificationDao.deleteAllNotifications();
        this.notification.reloadNotifications();
        Snackbar.make(this.notification.contentView, R.string.delete_success, Snackbar.LENGTH_SHORT).show();
    }
}
