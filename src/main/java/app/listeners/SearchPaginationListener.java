/*
 * Load-more handler for the search results list.
 */
package app.listeners;

import com.rallevik.hdshadersformcpe.ActivitySearch;

import app.adapter.NewsAdapter;

public final class SearchPaginationListener implements NewsAdapter.NewsLoadMoreListener {
    public final ActivitySearch search;

    public SearchPaginationListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final void onPageRequested(int page) {
        // Another page is fetched only while the server's total exceeds the items shown and page
        // isn't 0; otherwise loading ends. A request for page 2 fetches page 3.
        if (search.countTotal > search.adapter.getItemCount() && page != 0) {
            search.requestAction(page + 1);
        } else {
            search.adapter.finishLoading();
        }
    }
}
