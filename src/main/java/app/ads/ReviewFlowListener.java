/*
 * Handles the reply to an in-app review request. If Play could not supply review info, it opens
 * the app's store page, trying the market scheme first and the web URL if no app handles that,
 * then shows a review_not_requested toast. Otherwise it launches the review flow on the stored
 * activity and, once that finishes, toasts review_done or review_not_complete. Toasts use the
 * separately stored context, and launches use the activity.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.rallevik.hdshadersformcpe.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.safedk.android.utils.Logger;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    /**
     * Used only for toasts and their string lookups.
     */
    public final Context context;
    public final Activity activity;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(ReviewManager reviewManager, FragmentActivity activity, Context context) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.context = context;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<ReviewInfo> task) {
        if (!task.isSuccessful()) {
            // Review flow unavailable: fall back to the store page
            Uri marketUri = Uri.parse("market://details?id=" + this.activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            // Only the market intent gets NEW_TASK; the web fallback intent is started without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivitySafely(this.activity, intent);
            } catch (ActivityNotFoundException e) {
                Uri storeUri = Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
                startActivitySafely(this.activity, new Intent("android.intent.action.VIEW", storeUri));
            }
            // Shown after either store intent has been started, market or web.
            Toast.makeText(this.context, this.context.getResources().getString(R.string.review_not_requested), Toast.LENGTH_SHORT).show();
            return;
        }
        ReviewInfo result = task.getResult();
        // The ReviewInfo from this request goes straight to the launch; the launch task's own
        // success picks the toast below.
        final Task<Void> launchReviewFlow = this.reviewManager.launchReviewFlow(this.activity, result);
        launchReviewFlow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override // com.google.android.gms.tasks.OnCompleteListener
            public final void onComplete(Task<Void> flowTask) {
                // Checks the same task that arrives as flowTask.
                if (launchReviewFlow.isSuccessful()) {
                    Context context = ReviewFlowListener.this.context;
                    Toast.makeText(context, context.getResources().getString(R.string.review_done), Toast.LENGTH_SHORT).show();
                    return;
                }
                Context context = ReviewFlowListener.this.context;
                Toast.makeText(context, context.getResources().getString(R.string.review_not_complete), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs a SafeDK debug line before starting; a null intent is skipped, and
     * ActivityNotFoundException still propagates to the caller.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
