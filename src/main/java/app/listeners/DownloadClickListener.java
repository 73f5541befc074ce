/*
 * Decides whether a download click goes on to ActivityContentDetails.handleDownloadClick. For a
 * signed-in user it first starts a Firestore request keyed by the uid, whose result reaches
 * ContentDetailsCallback later. It then calls syncHelper.loadDownloadCount. The gate reads the
 * activity's downloadCount as it stands, so the Firestore result cannot affect this same click.
 * Counts past 4 allow only every fifth download, and even that one can be held back by a timer
 * built from getSubtractTime unless the user is premium.
 */
package app.listeners;

import android.view.View;

import app.download.SilentFailureListenerB;
import com.akexorcist.roundcornerprogressbar.a_2;
import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.model.DownloadCountModel;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class DownloadClickListener implements View.OnClickListener {

    public final SimpleDateFormat dateFormat;

    public final ActivityContentDetails details;

    public DownloadClickListener(ActivityContentDetails activityContentDetails, SimpleDateFormat simpleDateFormat) {
        this.details = activityContentDetails;
        this.dateFormat = simpleDateFormat;
    }

    @Override
    public final void onClick(View view) {
        ActivityContentDetails activityContentDetails = this.details;
        // With no signed-in user both refresh steps are skipped, but the gate below still runs on
        // whatever downloadCount holds.
        if (activityContentDetails.auth != null && activityContentDetails.auth.getUid() != null) {
            String uid = activityContentDetails.auth.getUid();
            // Offline, only the Firestore read is skipped; loadDownloadCount is still called with
            // the same uid.
            if (v4.NetworkUtils.isNetworkAvailable(activityContentDetails)) {
                FirebaseFirestore.b().a().a(uid).a().addOnSuccessListener(new ContentDetailsCallback(activityContentDetails)).addOnFailureListener(new SilentFailureListenerB());
            }
            activityContentDetails.syncHelper.loadDownloadCount(activityContentDetails, activityContentDetails, activityContentDetails.auth.getUid());
        }
        // A missing count, or a count of 0 to 4, goes straight to the download. Above 4, only
        // multiples of 5 go on to the checks: a count of 7 returns here with no download, and 10
        // continues.
        if (activityContentDetails.downloadCount != null && activityContentDetails.downloadCount.getDownloadCount() > 4) {
            if (activityContentDetails.downloadCount.getDownloadCount() % 5 != 0) {
                return;
            }
            String uploadDateTime = activityContentDetails.downloadCount.getUploadDateTime();
            // The wait applies only when a_2.g returns less than 6 and BillingUtils does not
            // report a premium user. In every other case the click falls through to
            // handleDownloadClick.
            if (a_2.g(this.dateFormat, uploadDateTime, a_2.h()) < 6 && !BillingUtils.isPremiumUser(activityContentDetails)) {
                DownloadCountModel downloadCountModel = activityContentDetails.downloadCount;
                DateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
                // Stays false when the remaining time can't be worked out
                boolean timerFinished = false;
                try {
                    String subtractTime = downloadCountModel.getSubtractTime();
                    Date parse = simpleDateFormat.parse(a_2.h());
                    Date parse2 = simpleDateFormat.parse(subtractTime);
                    // a_2.t must give at least three colon-separated whole numbers, read as hours,
                    // minutes and seconds. Fewer fields, a non-number or an unparsable date throws
                    // into the catch.
                    String[] split = a_2.t(parse, parse2, true).split(":");
                    long millis = TimeUnit.HOURS.toMillis(Long.parseLong(split[0])) + TimeUnit.MINUTES.toMillis(Long.parseLong(split[1])) + TimeUnit.SECONDS.toMillis(Long.parseLong(split[2]));
                    // Whole days are split off, and the rest is stored on the activity as hours,
                    // minutes and seconds. For example, 26:05:09 is 93,909,000 ms, which leaves
                    // 7,509,000 after one day, giving endTime 2, defaultId 5 and period 9.
                    long days = millis / 86400000;
                    long dayRemainder = millis % 86400000;
                    activityContentDetails.endTime = dayRemainder / 3600000;
                    long hourRemainder = dayRemainder % 3600000;
                    activityContentDetails.defaultId = hourRemainder / 60000;
                    activityContentDetails.period = hourRemainder % 60000 / 1000;
                    // Any time left, such as 2 + 5 + 9 = 16, returns without downloading; only a
                    // sum of zero or less lets the click through.
                    if (activityContentDetails.endTime + activityContentDetails.defaultId + activityContentDetails.period <= 0) {
                        timerFinished = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!timerFinished) {
                    return;
                }
            }
        }
        ActivityContentDetails.handleDownloadClick(activityContentDetails);
    }
}
