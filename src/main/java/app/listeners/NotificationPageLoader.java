/*
 * Runnable that appends one page of stored notifications to the notification screen's adapter,
 * then refreshes the empty state. pageIndex is fixed when the runnable is built.
 */
package app.listeners;

import com.rallevik.hdshadersformcpe.ActivityNotification;

import java.util.List;

import app.adapter.NotificationAdapter;

public final class NotificationPageLoader implements Runnable {
    public final ActivityNotification notification;
    public final int pageIndex;

    public NotificationPageLoader(ActivityNotification activityNotification, int pageIndex) {
        this.notification = activityNotification;
        this.pageIndex = pageIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The DAO is given pageIndex times 30, so page 2 passes 60.
        List notifications = this.notification.notificationDao.getNotifications(this.pageIndex * 30);
        NotificationAdapter notificationAdapter = this.notification.adapter;
        notificationAdapter.removeNullItems();
        // The count is read after removeNullItems, so the insert starts right after the remaining
        // items. For example, 30 items plus 12 new ones notify an insert at 30 of size 12.
        int itemCount = notificationAdapter.getItemCount();
        int size = notifications.size();
        notificationAdapter.items.addAll(notifications);
        notificationAdapter.notifyItemRangeInserted(itemCount, size);
        this.notification.updateEmptyState();
    }
}
