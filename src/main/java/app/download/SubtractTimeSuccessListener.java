/*
 * Decides, from a fetched download-count result, whether time may be subtracted, and if so sends
 * an updated record through the activity's syncHelper. A request is sent only when the stored
 * count is at least 5 and the subtract count stays at most 3 after its increment; otherwise a
 * toast explains why. The new SubtractTime is computed from the previous subtract time, or from
 * the upload time on the first subtraction.
 */
package app.download;

import android.util.Log;
import android.widget.Toast;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.model.DownloadCountModel;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.SimpleDateFormat;

import app.sync.DownloadCountResult;

public final class SubtractTimeSuccessListener implements OnSuccessListener {
    public final ActivityContentDetails activity;

    @Override
    public final void onSuccess(Object result) {
        DownloadCountModel downloadCountModel;
        DownloadCountResult countResult = (DownloadCountResult) result;

        if (countResult.data != null) {
            downloadCountModel = (DownloadCountModel) countResult.getValue();
        } else {
            int defaultCount = DownloadCountUpdater.DEFAULT_COUNT;
            Log.d("c", "onSuccess: LIST EMPTY");
            downloadCountModel = null;
        }

        ActivityContentDetails details = this.activity;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
        if (downloadCountModel != null) {
            // With a stored count of 4, for example, the method shows a toast and sends nothing.
            if (downloadCountModel.getDownloadCount() < 5) {
                Toast.makeText(details, "Cannot Subtract time, as download limit not yet reached", 1).show();
                return;
            }

            // A stored subtractCount of 3 passes this test, because 3 > 3 is false, but its
            // increment to 4 is stopped further down. So only counts 0, 1 and 2 lead to a write,
            // storing 1, 2 or 3.
            if (downloadCountModel.getSubtractCount() > 3) {
                Toast.makeText(details, "Subtract limit reached", 0).show();
                return;
            }

            try {
                int newSubtractCount = downloadCountModel.getSubtractCount() + 1;
                DownloadCountModel dummyDownloadCountModel = new DownloadCountModel();
                String baseTime;
                // The first subtraction (count 0) starts from the upload time, and later ones
                // chain from the last stored SubtractTime.
                if (downloadCountModel.getSubtractCount() > 0) {
                    baseTime = downloadCountModel.getSubtractTime();
                } else {
                    baseTime = downloadCountModel.getUploadDateTime();
                }

                // The date is formatted as day/month/year with an unpadded month. Any exception
                // from calculateDate or formatting lands in the catch below, where it is only
                // printed and no write happens.
                String subtractTime = dateFormat.format(ActivityContentDetails.calculateDate(downloadCountModel.getSubtractCount(), baseTime, downloadCountModel.getUploadDateTime()).getTime());
                dummyDownloadCountModel.setUploadDateTime(downloadCountModel.getUploadDateTime());
                if (newSubtractCount > 3) {
                    Toast.makeText(details, "Subtract Limit reached please wait until remaining time passes", 1).show();
                    return;
                }

                // Only the download count and upload time are copied from the stored model. The
                // limits are set to the fixed values 3 and 5, matching the thresholds tested
                // above, whatever the stored limits were.
                dummyDownloadCountModel.setDownloadCount(downloadCountModel.getDownloadCount());
                dummyDownloadCountModel.setSubtractTime(subtractTime);
                dummyDownloadCountModel.setSubtractCount(newSubtractCount);
                dummyDownloadCountModel.setSubtractCountLimit(3);
                dummyDownloadCountModel.setDownloadCountLimit(5);
                // The document ID is the signed-in user's UID, and details serves as both the
                // context and the activity notified of the outcome.
                details.syncHelper.subtractDownloadTime(details, details, dummyDownloadCountModel, details.auth.getUid());
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }

        // Reached only when the fetched result carried no model.
        Toast.makeText(details, "Nothing to update", 1).show();
    }

    public SubtractTimeSuccessListener(ActivityContentDetails activityContentDetails) {
        super();
        this.activity = activityContentDetails;
    }
}
