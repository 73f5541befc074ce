/*
 * Polling loop for one download. Each pass queries the download manager by the screen's
 * downloadId, pushes percentage progress to the progress bar, and on success or failure updates
 * the screen's button and text state through runOnUiThread. It must run off the main thread,
 * because it sleeps between passes and would block the UI. The loop ends on success, on failure,
 * on a missing row, on any exception or on an interrupt.
 */
package app.listeners;

import android.app.DownloadManager;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.R;

public final class DownloadProgressPoller implements Runnable {
    public final ActivityContentDetails details;

    public DownloadProgressPoller(ActivityContentDetails details) {
        this.details = details;
    }

	@Override
	public final void run() {
		// Polls the download manager until the download succeeds, fails, is gone or an error occurs
		boolean downloading = true;
		while (downloading) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(details.downloadId);

			Cursor cursor = null;
			try {
				cursor = details.downloadManager.query(query);
				if (cursor != null && cursor.moveToFirst()) {
					int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					int downloadedBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					// The multiplication is done in long so large byte counts don't overflow int:
					// 512 of 2048 bytes gives 51200 / 2048 = 25. A total of zero or below, as
					// before the size is known, shows 0.
					int downloadProgress = totalBytes > 0 ? (int) ((downloadedBytes * 100L) / totalBytes) : 0;

					// The captured progress is posted to the UI thread, because views may only be
					// changed there.
					details.runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							details.progressBar.setProgress(downloadProgress);
							Log.d("DownloadProgress", String.valueOf(downloadProgress));
						}
					});

					if (status == DownloadManager.STATUS_SUCCESSFUL) {
						details.runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								details.progressText.setText(details.getResources().getString(R.string.downloaded_alt));
								// The Done tag and the disabled, grayed button mark the download
								// as finished, and import becomes available.
								details.downloadFlow.setTag("Done");
								details.downloadFlow.setBackground(ContextCompat.getDrawable(details, R.drawable.gray_button));
								details.downloadFlow.setEnabled(false);
								details.importButton.setEnabled(true);
								details.importButton.setBackground(ContextCompat.getDrawable(details, R.drawable.download_button));
								ActivityContentDetails.showSavedDialog(details);
							}
						});
						downloading = false;
					} else if (status == DownloadManager.STATUS_FAILED) {
						details.runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								details.progressText.setText(details.getString(R.string.download_failed));
							}
						});
						downloading = false;
					}
				} else {
					// The download is gone (removed or cancelled): nothing is left to poll.
					downloading = false;
				}
			} catch (Exception e) {
				Log.e("DownloadError", "Exception during downloading", e);
				details.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						details.progressText.setText(details.getString(R.string.download_failed));
						Toast.makeText(details, "An error occurred while downloading. Please try again.", Toast.LENGTH_LONG).show();
					}
				});
				downloading = false;
			} finally {
				if (cursor != null) {
					// The cursor is closed on every path, including after an exception.
					cursor.close();
				}
			}
			// A pause between polls, so the progress updates don't flood the UI thread.
			if (downloading) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupt during the pause ends the loop.
					downloading = false;
				}
			}
		}
	}
}
