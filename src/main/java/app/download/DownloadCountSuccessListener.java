/*
 * Stores a fetched download-count result on an ActivityContentDetails as its downloadCount.
 * DownloadCountUpdater.loadDownloadCount registers it as the success listener of its read.
 */
package app.download;

import android.util.Log;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.model.DownloadCountModel;
import com.google.android.gms.tasks.OnSuccessListener;

import app.sync.DownloadCountResult;

public final class DownloadCountSuccessListener implements OnSuccessListener {
    public final ActivityContentDetails details;

    @Override
    public final void onSuccess(Object result) {
        DownloadCountModel downloadCountModel;
        // The task result must be a DownloadCountResult; any other type throws ClassCastException
        // here.
        DownloadCountResult countResult = (DownloadCountResult) result;

        if (countResult.data != null) {
            downloadCountModel = (DownloadCountModel) countResult.getValue();
        } else {
            int defaultCount = DownloadCountUpdater.DEFAULT_COUNT;
            Log.d("c", "onSuccess: LIST EMPTY");
            downloadCountModel = null;
        }

        // Runs on both paths, so a result without data replaces any earlier model with null.
        this.details.downloadCount = downloadCountModel;
    }

    public DownloadCountSuccessListener(ActivityContentDetails details) {
        super();
        this.details = details;
    }
}
