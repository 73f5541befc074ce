/*
 * Click handler that asks the search screen to request its current page, read from the screen at
 * click time.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivitySearch;

public final class SearchButtonClickListener implements View.OnClickListener {
    public final ActivitySearch search;

    public SearchButtonClickListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final void onClick(View view) {
        search.requestAction(search.page);
    }
}
