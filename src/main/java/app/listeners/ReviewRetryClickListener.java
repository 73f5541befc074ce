/*
 * Retries comment loading on click. It reads failedPage from the activity at click time, so the
 * retry follows whichever page the activity last recorded.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityReview;

public final class ReviewRetryClickListener implements View.OnClickListener {
    public final ActivityReview review;

    public ReviewRetryClickListener(ActivityReview activityReview) {
        this.review = activityReview;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityReview activityReview = this.review;
        // Loads the page that failed again.
        activityReview.loadComments(activityReview.failedPage);
    }
}
