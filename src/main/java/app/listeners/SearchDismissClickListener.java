/*
 * Click handler that dismisses whatever dialog the search activity's dialog field holds at click
 * time, not at construction.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivitySearch;

public final class SearchDismissClickListener implements View.OnClickListener {
    public final ActivitySearch search;

    public SearchDismissClickListener(ActivitySearch activitySearch) {
        this.search = activitySearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.search.dialog.dismiss();
    }
}
