/*
 * On each scroll of the staggered related news grid, finds the highest last-visible position
 * across all spans and reads the owning adapter's item count.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class StaggeredScrollListener extends RecyclerView.OnScrollListener {

    public final RelatedNewsAdapter owner;
    public final StaggeredGridLayoutManager layoutManager;

    public StaggeredScrollListener(RelatedNewsAdapter adapter, StaggeredGridLayoutManager lm) {
        this.owner = adapter;
        this.layoutManager = lm;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Passing null lets the layout manager allocate the array, with one entry per span.
        int[] positions = this.layoutManager.findLastVisibleItemPositions(null);
        RelatedNewsAdapter ownerAdapter = this.owner;
        ownerAdapter.getClass();

        // Starts from the first span and keeps the largest value, because columns can end on
        // different rows; spans ending at 4 and 5 give 5.
        int maxLastVisible = positions[0];
        for (int pos : positions) {
            if (maxLastVisible < pos) {
                maxLastVisible = pos;
            }
        }

        ownerAdapter.getItemCount();
    }
}
