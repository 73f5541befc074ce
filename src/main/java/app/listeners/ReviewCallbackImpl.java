/*
 * Load-more listener for the comment list that keeps a reference to the ActivityReview it was
 * created with.
 */
package app.listeners;

import app.adapter.CommentAdapter;

import com.rallevik.hdshadersformcpe.ActivityReview;

public final class ReviewCallbackImpl implements CommentAdapter.OnLoadMoreListener {
   public final ActivityReview review;

   public ReviewCallbackImpl(ActivityReview review) {
      this.review = review;
   }
}
