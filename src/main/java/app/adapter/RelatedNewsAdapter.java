/*
 * Shows up to six related news cards in random order under a content details screen. The
 * constructor shuffles the caller's list in place and attaches scroll listeners. Binding animates
 * each card and fills in the title, the view count and a like count derived from views. It also
 * loads the image through Glide with a thumbnail and wires a NewsClickListener that opens the
 * item. Items without a title become native ad rows, and null items become loading rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.AppUtils;
import app.ads.SlowScrollStarter;
import app.cache.CacheStrategy;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.News;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.Collections;
import java.util.List;

public final class RelatedNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<News> news;
    /**
     * Set by the owner. NewsClickListener casts it to ContentDetailsListener, and taps do nothing
     * while it is null.
     */
    public AdapterListener listener;

    public interface AdapterListener {}

    /**
     * The RecyclerView's layout manager must already be set, because the staggered listener is
     * added only if that manager is a StaggeredGridLayoutManager at this point.
     */
    public RelatedNewsAdapter(ActivityContentDetails activity, RecyclerView recyclerView, List<News> newsList) {
        this.news = newsList;
        this.context = activity;
        activity.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        PreferenceManager.getDefaultSharedPreferences(activity);

        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            recyclerView.addOnScrollListener(
                    new StaggeredScrollListener(this, (StaggeredGridLayoutManager) recyclerView.getLayoutManager())
            );
        }
        recyclerView.addOnScrollListener(new RelatedScrollStateListener(this));
        // Shuffles the caller's list in place, so the caller sees the new order too, and every
        // position refers to the shuffled order.
        Collections.shuffle(newsList);
    }

    public static final class NewsViewHolder extends RecyclerView.ViewHolder {

        public final CardView cardView;
        public final ImageView flareView;
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView likesView;
        public final TextView viewsView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.lytParent);
            this.titleView = itemView.findViewById(R.id.title);
            this.viewsView = itemView.findViewById(R.id.total_view);
            this.likesView = itemView.findViewById(R.id.total_likes);
            this.imageView = itemView.findViewById(R.id.image);
            this.flareView = itemView.findViewById(R.id.ivFlare);
        }
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        // These types follow getItemViewType: 2 is a native ad, 1 is a news card, and anything
        // else is the loading row.
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_native_ad_news, parent, false);
                holder = new NativeAdViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_alt, parent, false);
                holder = new NewsViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_load_more, parent, false);
                holder = new LoadingViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // News cards are fully bound here. Native ad holders get nothing, and any other holder is
        // a loading row whose spinner is set indeterminate.
        if (holder instanceof NewsViewHolder) {
            News newsItem = this.news.get(position);
            NewsViewHolder newsHolder = (NewsViewHolder) holder;

            // The card animation restarts on every bind, including when a recycled row is rebound
            // during scrolling.
            Animation anim = AnimationUtils.loadAnimation(newsHolder.itemView.getContext(), R.anim.anim_rv);
            newsHolder.cardView.startAnimation(anim);

            Spanned spannedTitle = Html.fromHtml(newsItem.title);
            newsHolder.titleView.setText(spannedTitle);
            newsHolder.titleView.setMaxLines(1);

            newsHolder.viewsView.setText(AppUtils.formatCount(newsItem.total_view) + " ");
            // The like figure is computed from the view count. 60 views show formatCount(10) plus
            // a space, while anything under 10 views shows formatCount(3) with no trailing space.
            String likesText = (newsItem.total_view >= 10L)
                    ? AppUtils.formatCount(newsItem.total_view / 6L) + " "
                    : AppUtils.formatCount(3L);
            newsHolder.likesView.setText(likesText);

            Context imageContext = this.context;
            RequestManager requestManager = Glide.with(imageContext);
            String imgUrl = com.akexorcist.roundcornerprogressbar.a_2.j(newsItem.image);
            RequestBuilder<Drawable> requestBuilder = requestManager.load(imgUrl).centerCrop();
            RequestManager thumbnailManager = Glide.with(imageContext);
            // A thumbnail request scaled to 0.3 of the target size is attached.
            // CacheStrategy.PREFERRED sets the disk cache rule for the main request.
            requestBuilder
                    .thumbnail(thumbnailManager.asDrawable().sizeMultiplier(0.3F))
                    .diskCacheStrategy(CacheStrategy.PREFERRED)
                    .into(newsHolder.imageView);

            // Each bind attaches a new listener that holds this row's item.
            newsHolder.cardView.setOnClickListener(new NewsClickListener(this, newsItem, position));

            ImageView flare = newsHolder.flareView;
            flare.getViewTreeObserver().addOnPreDrawListener(new SlowScrollStarter(flare));
        } else if (!(holder instanceof NativeAdViewHolder)) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public int getItemCount() {
        // Caps the list at six rows: 10 items show 6, and 4 items show 4. Entries beyond the first
        // six shuffled ones are never bound.
        return (this.news.size() >= 6) ? 6 : this.news.size();
    }

    // 1: news item, 2: native ad (item without title), 0: loading row
    public int getItemViewType(int position) {
        // Both a null title and an empty title count as no title, so such items become ad rows.
        News item = this.news.get(position);
        if (item != null) {
            if (item.title != null && !item.title.equals("")) {
                return 1;
            }
            return 2;
        }
        return 0;
    }
}
