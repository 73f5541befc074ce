/*
 * Keyboard action handler that starts a new search only on the search action.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rallevik.hdshadersformcpe.ActivitySearch;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ActivitySearch search;

    public SearchEditorActionListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false, so the editor's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        search.startNewSearch();
        return true;
    }
}
