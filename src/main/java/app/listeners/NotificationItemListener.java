/*
 * Item-click listener for the notification adapter, bound to the notification screen; it holds
 * only a reference to that activity.
 */
package app.listeners;

import app.adapter.NotificationAdapter;
import com.rallevik.hdshadersformcpe.ActivityNotification;

public final class NotificationItemListener implements NotificationAdapter.ItemClickListener {
    public final ActivityNotification notification;

    public NotificationItemListener(ActivityNotification activityNotification) {
        this.notification = activityNotification;
    }
}
