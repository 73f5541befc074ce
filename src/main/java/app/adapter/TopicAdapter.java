/*
 * Lists topic categories with an icon, a name and a colour bar, where a null entry in items stands
 * for a loading row. The constructor attaches an EndlessScrollListener only when the RecyclerView
 * already has a LinearLayoutManager, so the layout manager must be set before construction or
 * paging never starts. That listener drives paging through isLoading, loadMoreListener and
 * removeLoadingItems. Tapping a category opens a search for it through the fragment behind
 * categoryClickListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppUtils;
import app.ui.TopicClickListener;

import com.rallevik.hdshadersformcpe.ActivitySearch;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.model.SearchFilter;
import com.rallevik.hdshadersformcpe.model.Topic;

import java.util.ArrayList;

public final class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Read by EndlessScrollListener to hold back repeat page requests; removeLoadingItems resets
     * it to false.
     */
    public boolean isLoading;
    /**
     * Raw list mixing Topic objects and null loading placeholders; non-null positions are cast to
     * Topic when bound.
     */
    public ArrayList items = new ArrayList();
    public OnLoadMoreListener loadMoreListener;
    public OnCategoryClickListener categoryClickListener;

    private static final int ITEM_CATEGORY = 1;
    private static final int ITEM_LOADING = 0;

    public TopicAdapter(FragmentActivity context, RecyclerView recyclerView) {
        this.context = context;

        // A null or non-linear layout manager fails this check, and the adapter then pages
        // nowhere.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new EndlessScrollListener(this, layoutManager));
        }
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;
        public final ImageView colorBar;
        public final View parentLayout;

        public CategoryViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.icon = view.findViewById(R.id.icon);
            this.colorBar = view.findViewById(R.id.lyt_color);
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
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == ITEM_CATEGORY) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
            vh = new CategoryViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries give ITEM_LOADING, so [t1, null] binds one category row and one spinner.
        return this.items.get(position) != null ? ITEM_CATEGORY : ITEM_LOADING;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            final Topic category = (Topic) this.items.get(position);
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.title.setText(category.name);
            // The icon URL is the backend's upload path followed by category.icon unchanged.
            AppUtils.loadImage(this.context, categoryViewHolder.icon, RestAdapter.getBaseUrl() + "uploads/topic/" + category.icon);
            // category.color must be a string Color.parseColor accepts, such as "#RRGGBB";
            // otherwise binding throws IllegalArgumentException.
            categoryViewHolder.colorBar.setColorFilter(Color.parseColor(category.color), PorterDuff.Mode.SRC_IN);
            categoryViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (TopicAdapter.this.categoryClickListener != null) {
                        // Any listener other than a TopicClickListener throws ClassCastException
                        // on tap.
                        TopicClickListener topicClickListener = (TopicClickListener) TopicAdapter.this.categoryClickListener;
                        // The hint and the topic name are joined with no space between them.
                        ActivitySearch.openSearch(topicClickListener.fragment.getActivity(), new SearchFilter(category), topicClickListener.fragment.getString(R.string.hint_topic) + category.name);
                    }
                }
            });
            return;
        }
        ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
    }

    /**
     * Counts placeholder rows too, so EndlessScrollListener's page arithmetic includes them.
     */
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Clears isLoading and deletes null rows, notifying each removal so RecyclerView animates it;
     * getItemCount is read again on each pass because the list shrinks.
     */
    public void removeLoadingItems() {
        this.isLoading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (this.items.get(i) == null) {
                this.items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public interface OnCategoryClickListener {
    }

    public interface OnLoadMoreListener {
    }


}
