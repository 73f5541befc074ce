/*
 * Dialog button handler on the settings screen. It starts GlideCacheClearTask on a new thread with
 * the application context, then shows a confirmation snackbar on the settings root view.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

import app.ads.GlideCacheClearTask;
import com.rallevik.hdshadersformcpe.ActivitySettings;
import com.rallevik.hdshadersformcpe.R;
import com.google.android.material.snackbar.Snackbar;

public final class ClearImageCacheDialogListener implements DialogInterface.OnClickListener {
    public final ActivitySettings settings;

    public ClearImageCacheDialogListener(ActivitySettings activitySettings) {
        this.settings = activitySettings;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context applicationContext = this.settings.getApplicationContext();
        try {
            new Thread(new GlideCacheClearTask(applicationContext)).start();
        } catch (Exception e) {
            // a failure to start the cleanup is ignored
        }
        // The snackbar appears right after the thread is started, without waiting for the task to
        // finish. It also appears when starting the thread threw.
        Snackbar.make(this.settings.rootView, this.settings.getString(R.string.message_after_clear_image_cache), Snackbar.LENGTH_SHORT).show();
    }
}
