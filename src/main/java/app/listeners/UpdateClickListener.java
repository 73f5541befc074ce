/*
 * Opens the app's store page through AppUtils when clicked, for the activity given at
 * construction. The clicked view is ignored.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import app.ads.AppUtils;

/**
 * The update button of the update dialog: opens the app's store page.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final Activity activity;

    public UpdateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openStore(activity);
    }
}
