/*
 * Triggers paging of the home feed when the list is scrolled to its last row. On each scroll it
 * compares the last visible position with the feed adapter's count. When the adapter is idle and
 * has a load-more listener, it reaches the home fragment through that listener. It then either
 * asks the fragment for the next page or removes the adapter's loading rows.
 */
package app.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.HomeFragment;
import app.ui.HomeLoadMoreListener;

public final class LinearEndlessScrollListener extends RecyclerView.OnScrollListener {

    public final FeedAdapter pagedAdapter;
    public final LinearLayoutManager layoutManager;

    public LinearEndlessScrollListener(FeedAdapter adapter, LinearLayoutManager lm) {
        this.pagedAdapter = adapter;
        this.layoutManager = lm;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisible = this.layoutManager.findLastVisibleItemPosition();
        FeedAdapter adapter = this.pagedAdapter;

        // This fires only when the final row is visible: with 20 rows, the last visible position
        // must be 19.
        if (!adapter.isLoading && lastVisible == adapter.getItemCount() - 1) {
            if (adapter.loadMoreListener != null) {
                HomeFragment fragment = ((HomeLoadMoreListener) adapter.loadMoreListener).fragment;
                // Featured rows are left out of the count. With 3 featured rows among 103,
                // loadedCount is 100, so loadPage(100 / 50 + 1) requests page 3.
                int loadedCount = fragment.adapter.getItemCount() - fragment.featuredCount;
                // pages hold 50 items; request the next one while more are available
                if (fragment.totalCount > loadedCount) {
                    fragment.loadPage(loadedCount / 50 + 1);
                } else {
                    fragment.adapter.removeLoadingItems();
                }
                // The flag is raised in both branches, so later scrolls do nothing until isLoading
                // is cleared elsewhere.
                adapter.isLoading = true;
            }
        }
    }
}
