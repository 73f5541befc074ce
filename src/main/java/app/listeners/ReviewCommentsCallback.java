/*
 * Receives one page of comments for ActivityReview and merges it into the activity's
 * CommentAdapter, where a trailing null entry serves as a loading placeholder. A successful body
 * updates the total shown in totalMessages and swaps the old placeholder for the new comments. It
 * adds a fresh placeholder while fewer items than count_total are held. A failure, a missing body
 * or a non-success status goes to ActivityReview.showError with this page number; a cancelled call
 * reports nothing.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.ads.AppUtils;
import app.adapter.CommentAdapter;
import com.rallevik.hdshadersformcpe.ActivityReview;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCommentList;
import com.rallevik.hdshadersformcpe.model.Comment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReviewCommentsCallback implements Callback<ResponseCommentList> {
    public final ActivityReview review;
    /**
     * The page this request was for. It is passed to showError on failure and decides whether to
     * scroll after a load.
     */
    public final int page;

    public ReviewCommentsCallback(ActivityReview activityReview, int page) {
        this.review = activityReview;
        this.page = page;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ResponseCommentList> call, Throwable error) {
        Log.e("onFailure", String.valueOf(error.getMessage()));
        if (!call.isCanceled()) {
            ActivityReview.showError(this.review, this.page);
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ResponseCommentList> call, Response<ResponseCommentList> response) {
        ResponseCommentList body = response.body();
        int page = this.page;
        ActivityReview activityReview = this.review;
        if (body != null && body.status.equals("success")) {
            // totalComments holds count_total. Below it decides whether another placeholder is
            // needed.
            activityReview.totalComments = body.count_total;
            List<Comment> list = body.comments;
            activityReview.totalMessages.setText(AppUtils.formatCount(activityReview.totalComments));
            CommentAdapter commentAdapter = activityReview.commentAdapter;
            // Drop the trailing loading placeholder before appending
            if (commentAdapter.items.size() > 0 && commentAdapter.items.get(commentAdapter.getItemCount() - 1) == null) {
                commentAdapter.items.remove(commentAdapter.getItemCount() - 1);
                commentAdapter.notifyItemRemoved(commentAdapter.getItemCount());
            }
            CommentAdapter appendAdapter = activityReview.commentAdapter;
            int itemCount = appendAdapter.getItemCount();
            int size = list.size();
            appendAdapter.items.addAll(list);
            // The new rows are inserted at the old count, so existing rows keep their positions.
            appendAdapter.notifyItemRangeInserted(itemCount, size);
            // Suppose the total is 25 and pages bring 10 each. After page 2 there are 20 rows, so
            // a placeholder follows. Page 3 removes it and adds 5, and since 25 is not more than
            // 25, no placeholder is added.
            if (activityReview.totalComments > activityReview.commentAdapter.getItemCount()) {
                CommentAdapter adapter = activityReview.commentAdapter;
                adapter.items.add(null);
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
            }
            activityReview.setLoading(false);
            // An empty list shows the failed layout with the no_reviews text and the retry button
            // hidden, and no scroll happens.
            if (list.size() == 0) {
                View failedLayout = activityReview.findViewById(R.id.lyt_failed);
                activityReview.findViewById(R.id.failed_retry).setVisibility(View.GONE);
                ((TextView) activityReview.findViewById(R.id.failed_message)).setText(activityReview.getResources().getString(R.string.no_reviews));
                failedLayout.setVisibility(View.VISIBLE);
            } else if (page > 1) {
                activityReview.recyclerView.scrollToPosition(activityReview.commentAdapter.getItemCount() - 1);
            }
            activityReview.setLoading(false);
            return;
        }
        ActivityReview.showError(activityReview, page);
    }
}
