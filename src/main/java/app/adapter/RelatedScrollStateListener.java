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
        // 1 is SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE. The superclass call runs for
        // every state.
        if (newState == 1 || newState == 0) {
            this.owner.getClass();
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
