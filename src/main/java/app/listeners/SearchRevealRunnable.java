/*
 * Runnable that shows the search layout with a 250 ms scale-in animation, but only when the search
 * activity's filter is not in its default state.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.rallevik.hdshadersformcpe.ActivitySearch;

public final class SearchRevealRunnable implements Runnable {
    public final ActivitySearch search;

    public SearchRevealRunnable(ActivitySearch activitySearch) {
        this.search = activitySearch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivitySearch activitySearch = this.search;
        // With the default filter, the layout's visibility is left unchanged.
        if (activitySearch.filter.isDefault()) {
            return;
        }
        activitySearch.searchLayout.setVisibility(View.VISIBLE);
        // scale the layout in from its centre
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250L);
        // setFillAfter keeps the final full-size transform after the animation ends.
        animation.setFillAfter(true);
        activitySearch.searchLayout.startAnimation(animation);
    }
}
