/*
 * Button handler on the content details screen that records the don't-show-again choice through
 * PromptPrefs, then closes the given dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.ads.PromptPrefs;
import com.rallevik.hdshadersformcpe.ActivityContentDetails;

public final class DetailsDismissClickListener implements View.OnClickListener {
    public final ActivityContentDetails details;
    public final Dialog dialog;

    public DetailsDismissClickListener(ActivityContentDetails activityContentDetails, Dialog dialog) {
        this.details = activityContentDetails;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PromptPrefs.markDontShowAgain(this.details);
        Dialog dialog = this.dialog;
        // The isShowing check means a click on a dialog that is already closed does not dismiss it
        // again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
