/*
 * Passes the result of an add-comment request to ActivityReview.onCommentAdded. A call that gets a
 * response passes its parsed body, and a failed call passes null.
 */
package app.listeners;

import android.util.Log;

import com.rallevik.hdshadersformcpe.ActivityReview;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCommentAdd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentAddCallback implements Callback<ResponseCommentAdd> {
    public final ActivityReview review;

    public CommentAddCallback(ActivityReview activityReview) {
        this.review = activityReview;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ResponseCommentAdd> call, Throwable error) {
        Log.e("onFailure", String.valueOf(error.getMessage()));
        // A cancelled call reports nothing, so only real failures reach the activity, as a null
        // result.
        if (!call.isCanceled()) {
            ActivityReview.onCommentAdded(this.review, null);
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ResponseCommentAdd> call, Response<ResponseCommentAdd> response) {
        // Retrofit's body() is null for non-2xx responses, so those also reach the activity as
        // null.
        ActivityReview.onCommentAdded(this.review, response.body());
    }
}
