/*
 * Renders home-screen topic tiles from a list handed in at construction and picks each tile's
 * background drawable by exact topic name, with a fallback for any other name. Tapping a tile
 * opens a search filtered to that topic. It reaches the search through topicClickListener and the
 * news listener of that listener's feed adapter. If either listener is unset, the tap does
 * nothing.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NewsOpenListener;

import com.rallevik.hdshadersformcpe.ActivitySearch;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.SearchFilter;
import com.rallevik.hdshadersformcpe.model.Topic;

import java.util.ArrayList;
import java.util.List;

public final class HomeTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * The constructor stores the caller's list itself rather than a copy, so changes made outside
     * appear after the next notify.
     */
    public List<Topic> topics = new ArrayList<>();
    /**
     * Only whether it is non-null matters here; on a tap it is cast to FeedTopicListener.
     */
    public OnTopicClickListener topicClickListener;

    public HomeTopicAdapter(Activity activity, List<Topic> topics) {
        this.topics = topics;
        this.context = activity;
    }

    /**
     * There is only one view type, so viewType is ignored.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeTopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_home_alt, parent, false));
    }

    public final class HomeTopicViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ConstraintLayout background;
        public final View parentLayout;

        public HomeTopicViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.background = view.findViewById(R.id.bg_topic);
            this.parentLayout = view.findViewById(R.id.lyt_parent);
        }
    }

    public int getItemCount() {
        return this.topics.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Always true for holders made by onCreateViewHolder, since it builds only
        // HomeTopicViewHolder.
        if (viewHolder instanceof HomeTopicViewHolder) {
            final Topic category = this.topics.get(position);
            final HomeTopicViewHolder categoryViewHolder = (HomeTopicViewHolder) viewHolder;
            categoryViewHolder.title.setText(category.name);
            // Names are matched exactly and case-sensitively, so "shaders" gets the fallback
            // background; a null name throws NullPointerException.
            if(category.name.equals("Shaders")){
                categoryViewHolder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_category_addons));
            }else if(category.name.equals("16x16") ){
                categoryViewHolder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_drawer_header));
            }else if(category.name.equals("32x32")){
                categoryViewHolder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_category_textures));
            }else if(category.name.equals("128x128")){
                categoryViewHolder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_category_premium));
            }
            else if(category.name.equals("64x64")){
                categoryViewHolder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_category_maps));
            }
            else {
                categoryViewHolder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_category_buildings));
            }

            // category is final, so the anonymous listener keeps the topic bound at this position;
            // a later bind replaces the listener.
            categoryViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (HomeTopicAdapter.this.topicClickListener != null) {
                        // The listener must be a FeedTopicListener whose feedAdapter.newsClickListener
                        // is a NewsOpenListener, or these casts throw. Here a space separates the
                        // hint and the topic name.
                        FeedTopicListener feedTopicListener =(FeedTopicListener) HomeTopicAdapter.this.topicClickListener;
                        if ( feedTopicListener.feedAdapter.newsClickListener != null) {
                            NewsOpenListener newsOpenListener = (NewsOpenListener) feedTopicListener.feedAdapter.newsClickListener;
                            ActivitySearch.openSearch(newsOpenListener.fragment.getActivity(), new SearchFilter(category), newsOpenListener.fragment.getString(R.string.hint_topic) + " " + category.name);
                        }
                    }
                }
            });
        }
    }

    /**
     * Marker interface with no methods; callers recover the concrete type by casting.
     */
    public interface OnTopicClickListener {
    }
}
