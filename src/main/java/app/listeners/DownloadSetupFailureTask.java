/*
 * UI-thread task that marks the download as failed in the progress text and shows a long toast
 * saying that setting up the download failed.
 */
package app.listeners;

import android.widget.Toast;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.R;

public final class DownloadSetupFailureTask implements Runnable {
    public final ActivityContentDetails details;

    public DownloadSetupFailureTask(ActivityContentDetails details) {
        this.details = details;
    }

    @Override
    public final void run() {
        details.progressText.setText(details.getString(R.string.download_failed));
        Toast.makeText(details, "An error occurred while setting up the download. Please try again.", Toast.LENGTH_LONG).show();
    }
}
