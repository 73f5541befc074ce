/*
 * Listens to scroll-state changes of the related news list on behalf of the owning adapter. For
 * the dragging and idle states it only evaluates the adapter reference, and then the default
 * handling runs.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RelatedScrollStateListener extends RecyclerView.OnScrollListener {

    public final RelatedNewsAdapter owner;

    public RelatedScrollStateListener(RelatedNewsAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The superclass call runs for every state.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.owner.getClass();
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
