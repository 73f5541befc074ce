/*
 * Shows news rows and loading rows in a staggered grid and asks for more when the last row scrolls
 * into view. The scroll listener in the constructor sets isLoading and calls loadMoreListener.
 * addItems or finishLoading must follow to clear the flag, or no further page is ever asked for.
 * Taps go to clickListener, which is read at click time.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.AppUtils;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.News;

import java.util.ArrayList;
import java.util.List;

/**
 * News cards of the search results and the saved list. A null entry in items is the loading row.
 * Pages hold 20 items: the load-more listener gets the number of full pages loaded.
 */
public final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Set by the scroll listener before each request and cleared by finishLoading, so a run of
     * scroll events sends one request rather than many.
     */
    public boolean isLoading;
    /**
     * Null entries mark loading rows; this class only removes them and never adds them.
     */
    public List<News> items = new ArrayList<>();
    public SavedNewsClickListener clickListener;
    public NewsLoadMoreListener loadMoreListener;

    /**
     * ITEM_LOADING is also what onCreateViewHolder builds for any value other than ITEM_NEWS.
     */
    private static final int ITEM_NEWS = 1;
    private static final int ITEM_LOADING = 0;

    /**
     * Paging works only with a StaggeredGridLayoutManager set on the RecyclerView before this
     * adapter is built.
     */
    public NewsAdapter(FragmentActivity context, RecyclerView recyclerView) {
        this.context = context;
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // A staggered grid reports one last-visible position per span, and the largest
                    // is the row nearest the end. The value stays -1 when no span reports a row.
                    int lastVisible = -1;
                    for (int position : layoutManager.findLastVisibleItemPositions(null)) {
                        lastVisible = Math.max(lastVisible, position);
                    }
                    // Fires only when the very last item is visible. With no items both sides are
                    // -1, so an empty list also sends a request, for page 0.
                    if (!isLoading && lastVisible == getItemCount() - 1 && loadMoreListener != null) {
                        isLoading = true;
                        // Integer division: 40 items give 2, and 59 items give 2 as well. Any null
                        // loading rows still in items are counted too.
                        loadMoreListener.onPageRequested(getItemCount() / 20);
                    }
                }
            });
        }
    }

    public static final class NewsViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final View parentLayout;

        public NewsViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.image = view.findViewById(R.id.image);
            this.parentLayout = view.findViewById(R.id.lyt_parent);
        }
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progress_loading);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_NEWS) {
            return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
        // The loading row spans both columns of the grid.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(v.getLayoutParams());
        params.setFullSpan(true);
        v.setLayoutParams(params);
        return new LoadingViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position) != null ? ITEM_NEWS : ITEM_LOADING;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsViewHolder) {
            final News news = this.items.get(position);
            NewsViewHolder newsHolder = (NewsViewHolder) holder;
            // The title is parsed as HTML, so tags in it show as formatting rather than as text.
            newsHolder.title.setText(Html.fromHtml(news.title));
            // a_2.j turns a bare file name into a URL under uploads/news/ and leaves full http(s)
            // URLs as they are.
            AppUtils.loadImage(this.context, newsHolder.image, com.akexorcist.roundcornerprogressbar.a_2.j(news.image));
            // A new listener is set on every bind, replacing the one from the row this holder
            // showed before.
            newsHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.openNews(news);
                    }
                }
            });
            return;
        }
        ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Removes the loading rows and appends a page.
     */
    public void addItems(List<News> list) {
        // The loading rows are removed first, so start below is the real end of the news. For
        // example, 20 news plus a loading row give start 20, not 21.
        finishLoading();
        int start = this.items.size();
        this.items.addAll(list);
        // Only the appended range is notified, so existing rows are not bound again.
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Clears isLoading so that scrolling may ask for the next page, and removes the loading rows.
     */
    public void finishLoading() {
        this.isLoading = false;
        // Walks backwards so that a removal never shifts an index still to be checked.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            if (this.items.get(i) == null) {
                this.items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public interface SavedNewsClickListener {
        void openNews(News news);
    }

    public interface NewsLoadMoreListener {
        void onPageRequested(int page);
    }
}
