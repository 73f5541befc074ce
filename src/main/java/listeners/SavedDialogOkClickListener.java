/*
 * The click handler for the OK button: it starts the Play in-app review request, records that the
 * prompt should not appear again, and then closes the dialog.
 */
package listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.rallevik.hdshadersformcpe.ActivityContentDetails;

import app.ads.PromptPrefs;
import app.ads.ReviewFlowListener;

/**
 * OK on the saved dialog's rating question: asks for the in-app review, as the rate prompt does,
 * and does not ask again.
 */
public final class SavedDialogOkClickListener implements View.OnClickListener {
    public final ActivityContentDetails details;
    public final Dialog dialog;

    public SavedDialogOkClickListener(ActivityContentDetails details, Dialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Context applicationContext = details.getApplicationContext();
        ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(reviewManager, details, applicationContext));
        // Runs straight after the request starts, not when it completes, so the flag is set even
        // if the review flow fails.
        PromptPrefs.markDontShowAgain(details);
        // dismiss is called only while the dialog is still showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
