/*
 * Close button for the search screen: a click finishes ActivitySearch, with no other state changed
 * and no result set.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivitySearch;

public final class SearchCloseClickListener implements View.OnClickListener {
    public final ActivitySearch search;

    public SearchCloseClickListener(ActivitySearch activitySearch) {
        this.search = activitySearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.search.finish();
    }
}
