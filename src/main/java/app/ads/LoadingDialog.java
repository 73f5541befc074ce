/*
 * Builds its layout in code: a progress spinner beside a loading text, padded 24dp on every side.
 * show does nothing for an activity that is finishing or destroyed, and dismiss acts only while
 * the dialog is showing.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallevik.hdshadersformcpe.R;

/**
 * The "loading ad" dialog shown before an app-open ad; it can't be cancelled, and dismiss is safe
 * when it was never shown.
 */
public final class LoadingDialog {
    private final Activity activity;
    private final Dialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // Requested before setContentView, because Android requires window features to be set
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 24dp to pixels; at a density of 2.0 the padding is 48px.
        int padding = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(R.string.loading_ads);
        // Left padding only, which spaces the text away from the spinner.
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
    }

    public void show() {
        if (!activity.isFinishing() && !activity.isDestroyed()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
