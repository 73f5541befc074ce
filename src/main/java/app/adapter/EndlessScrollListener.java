/*
 * Watches a topic list as it scrolls. Once the last adapter row is visible and no load is running,
 * it asks the CategoriesFragment behind the adapter's listener for the next 20-topic page, or
 * removes the loading rows when every topic is loaded. isLoading ends up true after either branch,
 * so a further request waits until something clears it.
 */
package app.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CategoriesFragment;
import app.ui.TopicLoadMoreListener;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final TopicAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public EndlessScrollListener(TopicAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        if (!this.adapter.isLoading && lastVisibleItem == this.adapter.getItemCount() - 1 && this.adapter.loadMoreListener != null) {
            // pages hold 20 topics each
            int pageNum = adapter.getItemCount() / 20;
            CategoriesFragment fragment = ((TopicLoadMoreListener) adapter.loadMoreListener).fragment;
            if (fragment.totalCount > fragment.adapter.getItemCount() && pageNum != 0) {
                fragment.loadPage(pageNum + 1);
            } else {
                fragment.adapter.removeLoadingItems();
            }
            this.adapter.isLoading = true;
        }
    }
}
