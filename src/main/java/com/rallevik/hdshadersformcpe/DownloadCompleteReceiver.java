/*
 * Receives DownloadManager completion broadcasts for the detail screen it was created with. It
 * acts only on the id that screen enqueued most recently. On success it records the local file
 * path under the entry's key in "status_download_file" and posts DownloadDoneTask to the UI
 * thread.
 */
package com.rallevik.hdshadersformcpe;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public final class DownloadCompleteReceiver extends BroadcastReceiver {

    public final ActivityContentDetails activity;

    public DownloadCompleteReceiver(ActivityContentDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields -1.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        Log.d("DownloadReceiver", "Download complete receiver called for ID: " + downloadId);

        // Downloads started elsewhere, or by an earlier screen instance (whose ids this new
        // instance never holds), are ignored.
        if (downloadId != activity.downloadId) return;

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(activity.downloadId);
        Cursor cursor = activity.downloadManager.query(query);

        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            Log.d("DownloadReceiver", "Download status: " + status);

            // Failed or other statuses leave the screen unchanged.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                try {
                    String localUriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Log.d("DownloadReceiver", "File URI: " + localUriString);

                    if (localUriString != null) {
                        Uri uri = Uri.parse(localUriString);
                        File file = new File(uri.getPath());
                        activity.downloadedFilePath = file.getAbsolutePath();

                        SharedPreferences sharedPreferences = activity.getSharedPreferences("status_download_file", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(activity.news.generateKey(), activity.downloadedFilePath);
                        editor.apply();

                        // The view update is posted to the UI thread.
                        activity.runOnUiThread(new DownloadDoneTask(this));
                    }
                } catch (Exception e) {
                    Log.e("DownloadError", "Could not open the downloaded file", e);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
