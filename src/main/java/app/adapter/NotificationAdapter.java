/*
 * Shows a paged notification list in a RecyclerView, where null entries stand for loading rows.
 * Each notification is bound to a row with title, content, relative date, type label and
 * read/unread markers. A click marks the notification read and opens the dialog notification
 * screen through the activity listener. The constructor attaches a NotificationScrollListener when
 * the list uses a LinearLayoutManager. That listener appends null rows and raises loading, and
 * removeNullItems strips the rows and clears the flag.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppUtils;
import app.ads.RelativeTimeFormatter;
import app.listeners.NotificationItemListener;
import com.rallevik.hdshadersformcpe.model.Notification;

import com.balysv.materialripple.MaterialRippleLayout;
import com.rallevik.hdshadersformcpe.ActivityDialogNotification;
import com.rallevik.hdshadersformcpe.ActivityNotification;
import com.rallevik.hdshadersformcpe.R;

import java.util.ArrayList;
import java.util.List;

public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this default with the caller's own list, not a copy, so the caller
     * and the adapter share the same rows.
     */
    public List<Notification> items = new ArrayList<>();
    public final Context context;
    public OnLoadMoreListener onLoadMoreListener;
    /**
     * True while a page request is pending. The scroll listener checks it so it does not request
     * the same page twice, and removeNullItems resets it.
     */
    public boolean loading;
    public ItemClickListener onItemClickListener;

    /**
     * This interface has no methods; the scroll listener casts the set instance to
     * ActivityNotification.LoadMoreListener.
     */
    public interface OnLoadMoreListener {}

    /**
     * This interface has no methods; the row click handler casts the set instance to
     * NotificationItemListener.
     */
    public interface ItemClickListener {}

    /**
     * Looks up the row's views once at creation, so binding only sets text and visibility.
     */
    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView contentView;
        public final TextView dateView;
        public final View unreadMarker;
        public final TextView typeView;
        public final View readMarker;
        public final MaterialRippleLayout itemLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title);
            this.contentView = itemView.findViewById(R.id.content);
            this.dateView = itemView.findViewById(R.id.date);
            this.typeView = itemView.findViewById(R.id.type);
            this.readMarker = itemView.findViewById(R.id.read);
            this.unreadMarker = itemView.findViewById(R.id.unread);
            this.itemLayout = itemView.findViewById(R.id.lyt_parent);
        }
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progress_loading);
        }
    }

    /**
     * View type 1 inflates a notification row; any other value gets the loading row.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            return new NotificationViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
        return new ProgressViewHolder(view);
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Matches onCreateViewHolder: a notification is type 1 and a null loading entry is type 0.
     */
    public int getItemViewType(int position) {
        return this.items.get(position) != null ? 1 : 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NotificationViewHolder) {
            final Notification notification = this.items.get(position);
            NotificationViewHolder vh = (NotificationViewHolder) holder;
            vh.titleView.setText(notification.title);
            vh.contentView.setText(notification.content);
            // The relative date is shown only on API 24 (N) and later; on older versions the date
            // view is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                vh.dateView.setText(RelativeTimeFormatter.formatRelativeTime(this.context, notification.created_at));
            } else {
                vh.dateView.setVisibility(View.GONE);
            }
            String type = AppUtils.getNotifTypeLabel(this.context, notification.type);
            vh.typeView.setText(type);
            // An empty type label hides the type view.
            if (type.equals("")) {
                vh.typeView.setVisibility(View.GONE);
            } else {
                vh.typeView.setVisibility(View.VISIBLE);
            }
            // Exactly one of the two markers is visible, chosen by the read flag.
            if (!notification.read) {
                vh.readMarker.setVisibility(View.GONE);
                vh.unreadMarker.setVisibility(View.VISIBLE);
            } else {
                vh.readMarker.setVisibility(View.VISIBLE);
                vh.unreadMarker.setVisibility(View.GONE);
            }
            // The click does nothing unless onItemClickListener is set, and that listener must be a
            // NotificationItemListener for the cast to succeed.
            vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemClickListener listener = NotificationAdapter.this.onItemClickListener;
                    if (listener != null) {
                        NotificationItemListener itemListener = (NotificationItemListener) listener;
                        // The read flag changes on the model object only; the row's markers
                        // reflect it the next time that row is bound.
                        notification.read = Boolean.TRUE;
                        ActivityNotification activity = itemListener.notification;
                        Intent intent = new Intent(activity, ActivityDialogNotification.class);
                        intent.putExtra("key.EXTRA_OBJECT", notification);
                        // These extras mark the dialog as opened from the list, not from a system
                        // notification. They also pass the row position captured at bind time.
                        intent.putExtra("key.EXTRA_FROM_NOTIF", Boolean.FALSE);
                        intent.putExtra("key.EXTRA_FROM_POSITION", position);
                        AppUtils.startActivityLogged(activity, intent);
                    }
                }
            });
            return;
        }
        ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
    }

    // null entries are loading rows
    public void removeNullItems() {
        this.loading = false;
        // The bound is read again on every pass because the list shrinks as null rows are removed.
        // Each removal is notified individually so RecyclerView can animate it; the index stays
        // on the row that moved up into the removed one's place.
        for (int i = 0; i < getItemCount(); i++) {
            if (this.items.get(i) == null) {
                this.items.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    /**
     * Paging works only if the RecyclerView already has a LinearLayoutManager when the adapter is
     * built; otherwise no scroll listener is added.
     */
    public NotificationAdapter(Context context, RecyclerView view, ArrayList<Notification> list) {
        this.items = list;
        this.context = context;
        if (view.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
            view.addOnScrollListener(new NotificationScrollListener(this, linearLayoutManager));
        }
    }
}
