/*
 * Loads further pages of bookmarks from the local database when the list asks for more. It adds a
 * loading placeholder row, then runs the load a second later through LoadPageRunnable.
 */
package app.ui;

import android.os.Handler;

import app.adapter.NewsAdapter;

public final class BookmarkLoadMoreListener implements NewsAdapter.NewsLoadMoreListener {
    public final BookmarksFragment fragment;
    public final int itemLimit;
    public BookmarkLoadMoreListener(BookmarksFragment fragment, int itemLimit)
    {
        this.fragment = fragment;
        this.itemLimit = itemLimit;
    }
    @Override
    public void onPageRequested(int current_page) {
        BookmarksFragment frag = fragment;
        int currentSize = frag.adapter.getItemCount();
        // Stops when the adapter already holds at least the bookmark count taken on resume, or
        // when page 0 is requested.
        if ( itemLimit <= currentSize || current_page == 0)
        {
        frag.adapter.finishLoading();
        }
        else
        {
        NewsAdapter ad = frag.adapter;
        if(ad.getItemCount()!=0)
        {
            ad.items.add(null);
            ad.notifyItemInserted(ad.getItemCount()-1);
            ad.isLoading=true;
        }
        new Handler().postDelayed(new LoadPageRunnable(frag,current_page), 1000);
        }
    }
}
