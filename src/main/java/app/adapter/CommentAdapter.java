/*
 * Shows review comments in a RecyclerView, where a null entry in items stands for a "load more"
 * row. getItemViewType maps non-null entries to the review layout and null to the load-more
 * layout, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Tapping
 * the load-more row swaps its text for a progress bar and asks the ActivityReview behind
 * onLoadMoreListener for the next page. ReportCommentListener turns a menu click into a mailto
 * chooser. The adapter never adds to or removes from items, so code that changes the list must
 * also notify the adapter.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.RelativeTimeFormatter;
import app.listeners.ReviewCallbackImpl;

import com.rallevik.hdshadersformcpe.ActivityReview;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.Comment;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Raw list that mixes Comment objects with null placeholders; a null at any position renders
     * as the load-more row, and every non-null position is cast to Comment when bound.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Read only when the load-more row is tapped, then cast to ReviewCallbackImpl; a null value
     * makes the tap do nothing.
     */
    public OnLoadMoreListener onLoadMoreListener;

    /**
     * These values must agree between getItemViewType and onCreateViewHolder, which sends every
     * type other than ITEM_REVIEW to the load-more layout.
     */
    private static final int ITEM_REVIEW = 1;
    private static final int ITEM_LOADMORE = 0;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Looks up the review row's views once, so that each bind only sets text and visibility.
     */
    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView comment;
        public final TextView date;
        public final ImageView avatar;
        public final View parentLayout;
        public final View ratingLayout;
        public final TextView bannedLabel;
        public final ImageView reportButton;

        public CommentViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.name);
            this.comment = view.findViewById(R.id.comment);
            this.date = view.findViewById(R.id.date);
            this.avatar = view.findViewById(R.id.image);
            this.parentLayout = view.findViewById(R.id.lyt_parent);
            this.ratingLayout = view.findViewById(R.id.rating);
            this.bannedLabel = view.findViewById(R.id.banned);
            this.reportButton = view.findViewById(R.id.image_view_report);
        }
    }

    public static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public final TextView loadMoreText;
        public final ProgressBar progressBar;

        public LoadMoreViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progress_loading);
            this.loadMoreText = view.findViewById(R.id.tv_load_more);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == ITEM_REVIEW) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false);
            vh = new CommentViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore_reviews, parent, false);
            vh = new LoadMoreViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Items [c1, c2, null] give types 1, 1, 0, so the trailing null becomes the load-more row.
        return this.items.get(position) != null ? ITEM_REVIEW : ITEM_LOADMORE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            Comment comment = (Comment) this.items.get(position);
            CommentViewHolder commentHolder = (CommentViewHolder) holder;
            // In the hidden branch below this text is replaced by the hidden-user message.
            commentHolder.name.setText(comment.name);
            // Any status other than "SHOW", compared case-insensitively, replaces the text with
            // the hidden message. It also hides avatar, name and rating, and shows the banned
            // label; "SHOW" undoes that on a row recycled from a hidden review.
            if (comment.status.equalsIgnoreCase("SHOW")) {
                commentHolder.comment.setText(comment.comment);
                commentHolder.avatar.setVisibility(View.VISIBLE);
                commentHolder.name.setVisibility(View.VISIBLE);
                commentHolder.ratingLayout.setVisibility(View.VISIBLE);
                commentHolder.bannedLabel.setVisibility(View.GONE);
            } else {
                commentHolder.comment.setText(this.context.getString(R.string.hide_review_message));
                commentHolder.avatar.setVisibility(View.GONE);
                commentHolder.name.setVisibility(View.GONE);
                commentHolder.name.setText(this.context.getString(R.string.hide_user_message));
                commentHolder.ratingLayout.setVisibility(View.GONE);
                commentHolder.bannedLabel.setVisibility(View.VISIBLE);
            }
            // The relative date is shown only on API 24 and above; on older versions the date view
            // is hidden instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                commentHolder.date.setText(RelativeTimeFormatter.formatRelativeTime(this.context, comment.created_at));
            } else {
                commentHolder.date.setVisibility(View.GONE);
            }
            // The placeholder is set on every bind, so a recycled row never keeps an earlier
            // avatar.
            commentHolder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_placeholder));
            commentHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
            // A new listener is made on every bind and captures this row's comment, so a recycled
            // holder reports the comment it now shows.
            commentHolder.reportButton.setOnClickListener(new CommentMenuClickListener(this, commentHolder, comment));
            return;
        }
        // Any holder that is not a CommentViewHolder is treated as a LoadMoreViewHolder.
        LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
        // Bind resets the row to its idle state, because a recycled row may still show the spinner
        // from an earlier tap.
        loadMoreHolder.progressBar.setVisibility(View.INVISIBLE);
        loadMoreHolder.loadMoreText.setVisibility(View.VISIBLE);
        loadMoreHolder.loadMoreText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a listener the tap does nothing and the text stays visible.
                if (CommentAdapter.this.onLoadMoreListener == null) {
                    return;
                }
                loadMoreHolder.progressBar.setVisibility(View.VISIBLE);
                loadMoreHolder.loadMoreText.setVisibility(View.INVISIBLE);
                // pages hold 20 comments each
                int page = CommentAdapter.this.getItemCount() / 20;
                // Casts to ReviewCallbackImpl to reach the activity; a listener of any other type
                // throws ClassCastException here.
                ActivityReview activity = ((ReviewCallbackImpl) CommentAdapter.this.onLoadMoreListener).review;
                // A request goes out only while the total reported by the activity exceeds the
                // loaded comments (the count less the load-more row itself) and at least one full
                // page is present. With 40 items, page is 2 and page 3 is requested. With 19
                // items, page is 0 and nothing is requested.
                if (activity.totalComments >= activity.commentAdapter.getItemCount() && page != 0) {
                    activity.loadComments(page + 1);
                }
            }
        });
    }

    public int getItemCount() {
        return this.items.size();
    }

    public interface OnLoadMoreListener {
    }

    /**
     * Menu-item listener that reports one comment by mail; it holds the adapter only to borrow its
     * Context.
     */
    public static final class ReportCommentListener implements PopupMenu.OnMenuItemClickListener {
        public final CommentAdapter adapter;
        public final Comment comment;

        public ReportCommentListener(CommentAdapter commentAdapter, Comment comment) {
            this.adapter = commentAdapter;
            this.comment = comment;
        }

        /**
         * Returning true marks the click as handled, so the menu does not pass it on.
         */
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The comment text is encoded, so that none of its characters ends the body or adds a
            // field; the comment id and user app id go into the mailto query as they stand.
            intent.setData(Uri.parse("mailto:?subject=Report comment -  HD TEXTURE&body=Please check this comment \"" + Uri.encode(this.comment.comment) + "\" i think should be removed comment ID " + this.comment.id + " , by user ID " + this.comment.user_app_id + "&to=support@mail.example"));
            // The chooser lets the user pick which mail app receives the prepared message.
            CommentAdapter.startActivitySafely(this.adapter.context, Intent.createChooser(intent, "Send mail..."));
            return true;
        }
    }

    /**
     * Logs the call, then starts the activity; a null intent returns quietly, so callers need not
     * check for it.
     */
    public static void startActivitySafely(Context context, Intent intent) {

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null) {
            return;
        }
        context.startActivity(intent);
    }


}
