/*
 * Closes the review screen on click by calling finish() on the ActivityReview given at
 * construction.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityReview;

public final class ReviewCloseClickListener implements View.OnClickListener {
    public final ActivityReview review;

    public ReviewCloseClickListener(ActivityReview activityReview) {
        this.review = activityReview;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.review.finish();
    }
}
