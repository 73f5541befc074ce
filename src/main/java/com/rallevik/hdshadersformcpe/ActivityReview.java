/*
 * Lists and adds comments for one News item passed in the intent. loadComments waits a second,
 * then asks the API for a page of 20; ReviewCommentsCallback receives the result, and showError
 * records the page that failed so the retry listener can request it again. Submitting goes through
 * ReviewSubmitClickListener, and its result returns in onCommentAdded, which inserts the new
 * comment at the top and bumps the counter. onResume refreshes the logged-in user each time the
 * screen comes back, because onCommentAdded names new comments after that user.
 */
package com.rallevik.hdshadersformcpe;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CommentAdapter;
import app.listeners.BaseActivity;
import app.listeners.ReviewCallbackImpl;
import app.listeners.ReviewCloseClickListener;
import app.listeners.ReviewCommentsCallback;
import app.listeners.ReviewRetryClickListener;
import app.listeners.ReviewSubmitClickListener;
import app.ads.AppUtils;

import com.rallevik.hdshadersformcpe.connection.API;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCommentAdd;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCommentList;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.Comment;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.User;

import retrofit2.Call;

import v4.NetworkUtils;

public class ActivityReview extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView totalMessages;
    public EditText commentInput;
    public View addCommentButton;
    public View progressBar;
    /**
     * Kept so onDestroy can cancel the page request still in flight.
     */
    public Call<ResponseCommentList> commentListCall;
    public Call<ResponseCommentAdd> commentAddCall;

    public News news = null;
    public CommentAdapter commentAdapter;
    /**
     * Replaced in every onResume with the application's user, which may be null when nobody is
     * logged in.
     */
    public User currentUser = new User();
    public boolean loggedIn = false;
    /**
     * Starts at the item's total_comment and grows by one for each comment added successfully
     * here.
     */
    public long commentCount = 0;
    public final API api = RestAdapter.createAPI();
    public int totalComments = 0;
    /**
     * The page whose request last failed, set by showError.
     */
    public int failedPage = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        news = (News) getIntent().getSerializableExtra("key.EXTRA_OBJECT");

        totalMessages = findViewById(R.id.total_messages);
        commentInput = findViewById(R.id.et_comment);
        addCommentButton = findViewById(R.id.btn_add_comment);
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws position 0 at the bottom, so the newest item sits next to the input
        // field.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        commentAdapter = new CommentAdapter(this);
        recyclerView.setAdapter(commentAdapter);

        // ReviewCallbackImpl is the adapter's load-more hook for fetching further pages.
        commentAdapter.onLoadMoreListener = new ReviewCallbackImpl(this);

        commentCount = news.total_comment;
        totalMessages.setText(AppUtils.formatCount(commentCount));

        addCommentButton.setOnClickListener(new ReviewSubmitClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new ReviewCloseClickListener(this));

        AppUtils.setupStatusBar(this);

        // The first page is 1; loadComments shows the full-screen spinner only for page 1.
        loadComments(1);

        MyApplication.getInstance().logScreenEvent(getClass());
    }

    @Override
    public final void onResume() {
        super.onResume();
        loggedIn = MyApplication.getInstance().user != null;
        currentUser = MyApplication.getInstance().user;
    }

    public final void setLoading(boolean enable) {
        progressBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    public final void loadComments(int page) {
        // Each request first clears any earlier failure panel and makes the list visible again.
        showFailedState("", false);
        // Later pages keep the list on screen instead of swapping it for the spinner.
        if (page == 1) setLoading(true);

        // fetch 20 comments per page after a short delay
        new Handler().postDelayed(() -> {
            // A screen left within the delay asks for nothing: onDestroy has cancelled already.
            if (isFinishing() || isDestroyed()) return;
            commentListCall = api.getListComment(page, 20, news.id);
            commentListCall.enqueue(new ReviewCommentsCallback(this, page));
        }, 1000);
    }

    /**
     * hideList true hides the list behind the failure panel; false shows the list and hides the
     * panel. The retry listener is reattached on every call.
     */
    public final void showFailedState(String message, boolean hideList) {
        View failedView = findViewById(R.id.lyt_failed);
        View failedRetry = findViewById(R.id.failed_retry);
        ((TextView) findViewById(R.id.failed_message)).setText(message);

        if (hideList) {
            recyclerView.setVisibility(View.INVISIBLE);
            failedView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        }
        failedRetry.setOnClickListener(new ReviewRetryClickListener(this));
    }

    public static void showError(ActivityReview activity, int page) {
        activity.failedPage = page;
        activity.setLoading(false);
        // The message reflects connectivity at the moment the error is shown. failedPage keeps the
        // page passed in, for the retry.
        activity.showFailedState(activity.getString((NetworkUtils.isNetworkAvailable(activity) ? R.string.failed_text : R.string.no_internet_text)), true);
    }

    /**
     * Runs when an add-comment request finishes; it restores the button and input first. The
     * message defaults to the no-internet text, and with a network: null result gives failure,
     * "EXIST" a warning, "SUCCESS" the confirmation. Any other code keeps the no-internet text,
     * and a toast always shows.
     */
    public static void onCommentAdded(ActivityReview activity, ResponseCommentAdd result) {
        String message;

        activity.addCommentButton.setVisibility(View.VISIBLE);
        activity.commentInput.setEnabled(true);
        message = activity.getString(R.string.no_internet_text);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (result == null) {
                message = activity.getString(R.string.failed_text);
            } else {
                if (result.code.equalsIgnoreCase("EXIST")) {
                    message = activity.getString(R.string.review_exist_warning);
                } else if (result.code.equalsIgnoreCase("SUCCESS")) {
                    message = activity.getString(R.string.review_add_info);
                    activity.commentInput.setText("");

                    // The server comment gets the current user's name and image before display.
                    Comment comment = result.comment;
                    comment.name = activity.currentUser.name;
                    comment.image = activity.currentUser.image;
                    // Index 0 plus the reverse layout puts the new comment at the bottom, and the
                    // scroll brings it into view.
                    activity.commentAdapter.items.add(0, comment);
                    activity.commentAdapter.notifyItemInserted(0);
                    activity.recyclerView.scrollToPosition(0);
                    activity.commentCount++;
                    activity.totalMessages.setText(AppUtils.formatCount(activity.commentCount));
                }
            }
        }
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onDestroy() {
        // Cancelling stops ReviewCommentsCallback from touching views of a destroyed screen; a
        // call already cancelled is left alone.
        if (commentListCall != null && !commentListCall.isCanceled()) {
            commentListCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}
