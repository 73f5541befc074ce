/*
 * Shows the notifications stored in the local database in a list, with an empty-state panel and a
 * menu action that asks before deleting them. onCreate builds the toolbar, the RecyclerView and
 * its adapter, then calls reloadNotifications. That method refills the adapter from the DAO,
 * updates the empty state and installs a fresh LoadMoreListener holding the stored row count. The
 * adapter and notificationDao must exist before any reload. The static instance field holds the
 * most recent screen so other classes can reach it.
 */
package com.rallevik.hdshadersformcpe;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NotificationAdapter;
import app.dao.NewsDao;
import app.listeners.BaseActivity;
import app.listeners.DeleteConfirmListener;
import app.listeners.NotificationItemListener;
import app.ads.AppUtils;

import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.room.AppDatabase;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ActivityNotification extends BaseActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public NotificationAdapter adapter;
    public TextView toolbarTitle;

    public View contentView;
    public NewsDao notificationDao;

    /**
     * Set in every onCreate, so it holds the last created screen, even after that screen is
     * destroyed.
     */
    public static ActivityNotification instance;

    /**
     * The load-more listener of the list: the screen and the number of stored rows when the list
     * was loaded, which NotificationScrollListener compares with the rows shown.
     */
    public static final class LoadMoreListener implements NotificationAdapter.OnLoadMoreListener {
        public final ActivityNotification activity;
        public final int storedCount;

        public LoadMoreListener(ActivityNotification activity, int storedCount) {
            this.activity = activity;
            this.storedCount = storedCount;
        }
    }

    /**
     * The failure layout doubles as the empty panel: the retry button is hidden and the message is
     * replaced. The panel shows only while the adapter has no rows.
     */
    public final void updateEmptyState() {
        View emptyView = findViewById(R.id.lyt_failed);
        View retryButton = findViewById(R.id.failed_retry);
        retryButton.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.failed_message)).setText(R.string.no_notifications);
        if (adapter.getItemCount() == 0) emptyView.setVisibility(View.VISIBLE);
        else emptyView.setVisibility(View.GONE);
    }

    /**
     * Drops all rows, loads the first page (page 0) from the DAO and appends it. It then replaces
     * the adapter's load-more listener with one that knows the total stored count, so paging
     * restarts from the new data after every reload.
     */
    public final void reloadNotifications() {
        // clear the current list
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        List notifications = notificationDao.getNotifications(0);

        // append the stored notifications
        adapter.removeNullItems();
        // The insert range starts at the item count taken after removeNullItems. For example, an
        // emptied list and 12 stored rows give notifyItemRangeInserted(0, 12).
        int positionStart = adapter.getItemCount();
        int insertedCount = notifications.size();
        adapter.items.addAll(notifications);
        adapter.notifyItemRangeInserted(positionStart, insertedCount);
        updateEmptyState();

        // The full table count, not the page size, goes into the listener; paging compares it with
        // the rows shown.
        int itemCount = notificationDao.countNotifications();
        adapter.onLoadMoreListener = new LoadMoreListener(this, itemCount);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        instance = this;

        notificationDao = AppDatabase.getDatabase(this).newsDao();

        getSharedPreferences("MAIN_PREF", MODE_PRIVATE);
        PreferenceManager.getDefaultSharedPreferences(this);

        // get action bar
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        setSupportActionBar(toolbar);
        getSupportActionBar();
        // The action bar's own title is cleared because the custom toolbar_title TextView shows
        // the screen name.
        getSupportActionBar().setTitle(null);
        toolbarTitle.setText(R.string.title_activity_notification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils.tintOverflowIcon(toolbar, getResources().getColor(R.color.white));

        AppUtils.setupStatusBar(this);

        contentView = findViewById(android.R.id.content);

        // init recyclerview
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // init adapter
        adapter = new NotificationAdapter(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new NotificationItemListener(this);

        reloadNotifications();

        MyApplication.getInstance().logScreenEvent(getClass());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_notification, menu);
        AppUtils.tintMenuIcons(menu, getResources().getColor(R.color.colorTextAction));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_delete) {
            // With nothing to delete, a snackbar explains why and the menu event is consumed
            // without opening the dialog.
            if (adapter.getItemCount() == 0) {
                Snackbar.make(contentView, R.string.msg_notif_empty, Snackbar.LENGTH_SHORT).show();
                return true;
            }

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.title_delete_confirm);
            // The message is the confirm text followed directly by the screen title, with no
            // separator added here.
            alertDialog.setMessage(getString(R.string.content_delete_confirm) + getString(R.string.title_activity_notification));
            // Only YES acts, through DeleteConfirmListener; CANCEL just closes the dialog.
            alertDialog.setPositiveButton(R.string.YES, new DeleteConfirmListener(this));
            alertDialog.setNegativeButton(R.string.CANCEL, null);
            alertDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds every visible row each time the screen returns to the foreground.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}
