/*
 * Drives paging for the notification list. On each scroll it checks whether the last row is
 * visible while the adapter is idle. If so, it either appends a null loading row and schedules the
 * next page load, or strips the loading rows when nothing more is stored. It reaches the activity
 * through the adapter's load-more listener. It shares the adapter's loading flag with
 * NotificationAdapter.removeNullItems.
 */
package app.adapter;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.NotificationPageLoader;

import com.rallevik.hdshadersformcpe.ActivityNotification;

public final class NotificationScrollListener extends RecyclerView.OnScrollListener {

    public final NotificationAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public NotificationScrollListener(NotificationAdapter adapter, LinearLayoutManager lm) {
        this.adapter = adapter;
        this.layoutManager = lm;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisible = this.layoutManager.findLastVisibleItemPosition();
        NotificationAdapter adapter = this.adapter;

        // The check needs both an idle adapter and the final row in view: with 30 rows, position
        // 29 must be visible.
        if (!adapter.loading && lastVisible == adapter.getItemCount() - 1) {
            if (adapter.onLoadMoreListener != null) {
                // Pages hold 30 rows, so 60 rows give page 2. With 29 rows the result is 0, which
                // prevents any load below.
                int page = adapter.getItemCount() / 30;
                ActivityNotification.LoadMoreListener listener = (ActivityNotification.LoadMoreListener) adapter.onLoadMoreListener;
                ActivityNotification notification = listener.activity;
                int itemCount = notification.adapter.getItemCount();
                // More is requested only when storedCount exceeds the rows already loaded.
                if (listener.storedCount > itemCount && page != 0) {
                    NotificationAdapter notificationAdapter = notification.adapter;
                    // An empty list gets no loading row, although the page load is still
                    // scheduled.
                    if (notificationAdapter.getItemCount() != 0) {
                        // a null entry is shown as the loading row
                        notificationAdapter.items.add(null);
                        notificationAdapter.notifyItemInserted(notificationAdapter.getItemCount() - 1);
                        notificationAdapter.loading = true;
                    }
                    // The loader is posted to the current thread's looper and runs after 500 ms
                    // with the activity and the computed page.
                    new Handler().postDelayed(new NotificationPageLoader(notification, page), 500L);
                } else {
                    notification.adapter.removeNullItems();
                }
                // Set in both branches, so scrolling stays inert until removeNullItems clears the
                // flag.
                adapter.loading = true;
            }
        }
    }
}
