/*
 * Starts the in-app purchase flow from the search screen on click, always with the product id
 * weekly_sub, through ActivitySearch.launchInAppPurchaseFlow.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivitySearch;

public final class SearchPurchaseClickListener implements View.OnClickListener {
    public final ActivitySearch search;

    public SearchPurchaseClickListener(ActivitySearch activitySearch) {
        this.search = activitySearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivitySearch activitySearch = this.search;
        activitySearch.launchInAppPurchaseFlow("weekly_sub");
    }
}
