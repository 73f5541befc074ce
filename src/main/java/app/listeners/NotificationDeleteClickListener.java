package app.listeners;

import android.view.View;

import app.adapter.NotificationAdapter;
import com.rallevik.hdshadersformcpe.ActivityDialogNotification;
import com.rallevik.hdshadersformcpe.ActivityNotification;
import com.rallevik.hdshadersformcpe.R;
import com.google.android.material.snackbar.Snackbar;

public final class NotificationDeleteClickListener implements View.OnClickListener {
    public final ActivityDialogNotification notification;

    public NotificationDeleteClickListener(ActivityDialogNotification activityDialogNotification) {
        this.notification = activityDialogNotification;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.notification.finish();
        // finish runs first, so the screen closes even when nothing is deleted. Nothing is removed
        // when the screen was opened from the system notification or has no position (-1).
        if (this.notification.fromNotification || this.notification.position == -1) {
            return;
        }
        this.notification.notificationDao.deleteNotificationById(this.notification.target.id);
        // This relies on ActivityNotification.instance being set, and on position still indexing
        // the same row in its adapter.
        NotificationAdapter notificationAdapter = ActivityNotification.instance.adapter;
        notificationAdapter.items.remove(this.notification.position);
        notificationAdapter.notifyDataSetChanged();
        Snackbar.make(ActivityNotification.instance.contentView, R.string.delete_success, Snackbar.LENGTH_SHORT).show();
    }
}
