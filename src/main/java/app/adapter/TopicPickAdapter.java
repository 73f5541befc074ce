/*
 * Lets the user pick one topic from a filterable list. allTopics holds the full set and topics the
 * rows shown; TopicFilter matches names against a query, and publishResults swaps in the matches
 * and refreshes. A tap closes the dialog held by the FilterCallbackImpl behind pickListener. It
 * then adds the topic to the ActivityFilterSearch's list unless an entry with the same id is
 * there, sets the filter's topic id and rebuilds the activity's topic groups. Both lists start
 * empty, so nothing shows until a caller fills them.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.FilterCallbackImpl;

import com.rallevik.hdshadersformcpe.ActivityFilterSearch;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.Topic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TopicPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Topic> topics = new ArrayList<>();
    public List<Topic> allTopics = new ArrayList<>();

    public OnPickListener pickListener;
    public final TopicFilter topicFilter = new TopicFilter();

    public TopicPickAdapter() {
        this.topics = new ArrayList<>();
        this.allTopics = new ArrayList<>();
    }

    /**
     * Ids equal positions, so after filtering the same topic can report a different id.
     */
    public long getItemId(int position) {
        return position;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_pick, parent, false));
    }

    public final class PickViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View parentLayout;

        public PickViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.name);
            this.parentLayout = view.findViewById(R.id.lyt_parent);
        }
    }

    public int getItemCount() {
        return this.topics.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PickViewHolder) {
            final PickViewHolder pickViewHolder = (PickViewHolder) viewHolder;
            final Topic pick = this.topics.get(position);
            pickViewHolder.name.setText(pick.name);
            pickViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (TopicPickAdapter.this.pickListener != null) {
                        FilterCallbackImpl filterCallbackImpl = (FilterCallbackImpl) TopicPickAdapter.this.pickListener;
                        filterCallbackImpl.dialog.dismiss();
                        // Duplicates are judged by id alone, so a different object with the same
                        // id is not added again.
                        long pickedId = pick.id;
                        ActivityFilterSearch activity = filterCallbackImpl.activity;
                        List<Topic> list = activity.topics;
                        boolean found = false;
                        Iterator<Topic> it = list.iterator();
                        while (it.hasNext()) {
                            if (it.next().id == pickedId) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            activity.topics.add(pick);
                        }
                        // Only the id of the filter's existing topic object changes; its other
                        // fields keep their old values.
                        activity.filter.topic.id = pick.id;
                        activity.populateTopicGroups();
                    }
                }
            });
        }
    }

    public interface OnPickListener {
    }

    public final class TopicFilter extends Filter {
        public Filter.FilterResults performFiltering(CharSequence charSequence) {
            // Matching is a case-insensitive substring test, so "ader" matches "Shaders" and an
            // empty query matches every topic.
            String charString = charSequence.toString().toLowerCase();
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // Sized to allTopics because the matches can never outnumber it.
            List matches = new ArrayList(TopicPickAdapter.this.allTopics.size());
            for (int i = 0; i < TopicPickAdapter.this.allTopics.size(); i++) {
                if (TopicPickAdapter.this.allTopics.get(i).name.toLowerCase().contains(charString)) {
                    matches.add(TopicPickAdapter.this.allTopics.get(i));
                }
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }

        public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // The shown list is replaced by the match list while allTopics stays whole, so a wider
            // query can bring back rows removed earlier.
            TopicPickAdapter.this.topics = (List) filterResults.values;
            TopicPickAdapter.this.notifyDataSetChanged();
        }
    }
}
