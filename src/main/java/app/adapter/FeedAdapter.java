/*
 * Shows a mixed home feed in one RecyclerView. getItemViewType maps each entry's class to a row
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder wires up data and
 * clicks. The items list is open to callers, who add entries and must notify the adapter
 * themselves. Paging state lives in isLoading, which removeLoadingItems clears; the scroll
 * listener attached in the constructor is given this adapter.
 */
package app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppUtils;

import com.rallevik.hdshadersformcpe.ActivityShop;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.Premium;
import com.rallevik.hdshadersformcpe.model.TopicList;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed: a Premium entry is the premium banner, a TopicList the topic strip, a News a
 * card, and null the loading row. Further pages are asked for by LinearEndlessScrollListener.
 */
public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to start the shop screen, as the context of each topic strip's layout manager, and for
     * loading images.
     */
    public final FragmentActivity activity;
    /**
     * Never set to true in this class; only removeLoadingItems changes it here.
     */
    public boolean isLoading;
    /**
     * Holds entries of any type. A null entry is the loading row, and anything that is not null,
     * Premium or TopicList is cast to News when bound.
     */
    public List<Object> items = new ArrayList<>();
    public OnLoadMoreListener loadMoreListener;
    /**
     * May stay null, in which case a tapped news card does nothing.
     */
    public FeedNewsClickListener newsClickListener;

    private static final int ITEM_LOADING = 0;
    private static final int ITEM_PREMIUM = 1;
    private static final int ITEM_TOPICS = 2;
    private static final int ITEM_NEWS = 3;

    /**
     * Paging works only with a LinearLayoutManager set on the RecyclerView before this adapter is
     * built.
     */
    public FeedAdapter(FragmentActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new LinearEndlessScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        }
    }

    public static final class RowViewHolder extends RecyclerView.ViewHolder {
        public RowViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        // Checked first, because instanceof is always false for null and the null would otherwise
        // fall through to a news row.
        if (item == null) return ITEM_LOADING;
        if (item instanceof Premium) return ITEM_PREMIUM;
        if (item instanceof TopicList) return ITEM_TOPICS;
        // Every other non-null entry counts as news, so an entry of the wrong type fails later at
        // onBindViewHolder's cast.
        return ITEM_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_PREMIUM) {
            return new RowViewHolder(inflater.inflate(R.layout.item_feed_premium, parent, false));
        }
        if (viewType == ITEM_TOPICS) {
            RecyclerView strip = (RecyclerView) inflater.inflate(R.layout.item_feed_topics, parent, false);
            // Each strip gets its own horizontal manager, because one layout manager can be
            // attached to only one RecyclerView.
            strip.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            return new RowViewHolder(strip);
        }
        if (viewType == ITEM_NEWS) {
            return new RowViewHolder(inflater.inflate(R.layout.item_news, parent, false));
        }
        return new RowViewHolder(inflater.inflate(R.layout.item_loading, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        View view = holder.itemView;
        if (item instanceof Premium) {
            // Replaces any listener left from a recycled row, so each bind sets it afresh.
            view.setOnClickListener(v -> this.activity.startActivity(new Intent(this.activity, ActivityShop.class)));
        } else if (item instanceof TopicList) {
            HomeTopicAdapter topicAdapter = new HomeTopicAdapter(this.activity, ((TopicList) item).topics);
            topicAdapter.topicClickListener = new FeedTopicListener(this);
            ((RecyclerView) view).setAdapter(topicAdapter);
        } else if (item != null) {
            final News news = (News) item;
            ((TextView) view.findViewById(R.id.title)).setText(news.title);
            // a_2.j leaves full http(s) URLs as they are and puts bare file names under the
            // backend's uploads/news/.
            AppUtils.loadImage(this.activity, (ImageView) view.findViewById(R.id.image), com.akexorcist.roundcornerprogressbar.a_2.j(news.image));
            view.findViewById(R.id.lyt_parent).setOnClickListener(v -> {
                // The listener is read at click time, not at bind time, so setting it after
                // binding still takes effect.
                if (this.newsClickListener != null) this.newsClickListener.openNews(news);
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Clears isLoading so that scrolling may ask for the next page, and removes the loading rows.
     */
    public void removeLoadingItems() {
        this.isLoading = false;
        // Walks from the end so that a removal never shifts an index still to be checked; each
        // removal is notified at its own position.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            if (this.items.get(i) == null) {
                this.items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Has no methods. LinearEndlessScrollListener casts it to HomeLoadMoreListener.
     */
    public interface OnLoadMoreListener {
    }

    public interface FeedNewsClickListener {
        void openNews(News news);
    }
}
