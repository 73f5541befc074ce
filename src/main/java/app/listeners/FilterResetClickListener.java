/*
 * Reset button for the filter search screen that calls check(0) on the topic group and then on the
 * sort group; RadioGroup.check takes a view id, not a position.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityFilterSearch;

public final class FilterResetClickListener implements View.OnClickListener {
    public final ActivityFilterSearch search;

    public FilterResetClickListener(ActivityFilterSearch activityFilterSearch) {
        this.search = activityFilterSearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.search.topicGroupOne.check(0);
        this.search.sortGroupOne.check(0);
    }
}
