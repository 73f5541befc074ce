package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.rallevik.hdshadersformcpe.ActivityRegister;
import com.rallevik.hdshadersformcpe.ActivityReview;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.CommentBody;

/**
 * Sends the typed review after a one second delay. Users who are not logged in are sent to
 * registration instead, and nothing is posted.
 */
public final class ReviewSubmitClickListener implements View.OnClickListener {
    public final ActivityReview review;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityReview review = this.review;
        if (!review.loggedIn) {
            ActivityRegister.launch(review, review.currentUser);
            return;
        }
        final String comment = review.commentInput.getText().toString().trim();
        // Input that was only whitespace is empty after trimming, so it is rejected here with a
        // toast.
        if (comment.trim().equals("")) {
            Toast.makeText(review.getApplicationContext(), R.string.review_input_warning, Toast.LENGTH_SHORT).show();
            return;
        }
        // Hiding the button and locking the input keeps the same text from
        // being sent twice during the delay.
        review.addCommentButton.setVisibility(View.INVISIBLE);
        review.commentInput.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ActivityReview activityReview = ReviewSubmitClickListener.this.review;
                // comment is final and captured, so the delayed request sends the text as it was at
                // click time.
                CommentBody commentBody = new CommentBody(activityReview.news.id, activityReview.currentUser.id, comment);
                activityReview.commentAddCall = activityReview.api.addComment(commentBody);
                activityReview.commentAddCall.enqueue(new CommentAddCallback(activityReview));
            }
        }, 1000L);
    }

    public ReviewSubmitClickListener(ActivityReview activityReview) {
        this.review = activityReview;
    }
}
