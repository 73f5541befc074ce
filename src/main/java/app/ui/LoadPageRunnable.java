/*
 * Reads one page of bookmarks on the calling thread and appends it to the adapter, then refreshes
 * the empty state.
 */
package app.ui;

import com.rallevik.hdshadersformcpe.model.News;

import java.util.ArrayList;

public final class LoadPageRunnable implements Runnable {
    public final BookmarksFragment fragment;
    public final int page;
    public LoadPageRunnable(BookmarksFragment fragment,int current_page)
    {
        this.fragment = fragment;
        this.page=current_page;
    }
    @Override
    public void run() {
        BookmarksFragment frag = fragment;
            // The page number is scaled by 20, so page 2 passes 40 to getNews.
            ArrayList<News> list = frag.bookmarkDao.getNews(page * 20);
            frag.adapter.addItems(list);
            frag.showEmptyState();

    }
}
