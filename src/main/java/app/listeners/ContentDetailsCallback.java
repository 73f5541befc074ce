/*
 * Handles two asynchronous results for the content details screen. As a Retrofit callback it
 * stores the details response on the activity, builds the related-items grid from the earlier list
 * response and ends loading, or shows a network error. As a success listener it reads the stored
 * download count and splits the remaining wait into hours, minutes and seconds on the activity. It
 * then either writes an updated count through the activity's syncHelper or shows the reach-limit
 * dialog. All state it produces is written to the ActivityContentDetails passed in.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.RelatedNewsAdapter;
import app.sync.DownloadCountResult;
import com.akexorcist.roundcornerprogressbar.a_2;
import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNewsDetails;
import com.rallevik.hdshadersformcpe.model.DownloadCountModel;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both interfaces are used as raw types, so the response body and the success result arrive as
 * Object and are cast. A result of another type fails with ClassCastException.
 */
public final class ContentDetailsCallback implements Callback, OnSuccessListener {
    public final ActivityContentDetails details;

    public ContentDetailsCallback(ActivityContentDetails activityContentDetails) {
        this.details = activityContentDetails;
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        ResponseNewsDetails responseNewsDetails = (ResponseNewsDetails) response.body();
        // A null body, which Retrofit gives for a non-2xx response, or any status other than
        // "success" counts as a network error. In that case nothing on the activity is changed.
        if (responseNewsDetails == null || !responseNewsDetails.status.equals("success")) {
            ActivityContentDetails.showNetworkError(this.details);
            return;
        }
        ActivityContentDetails activityContentDetails = this.details;
        // These three fields are set before loadSavedContent, renderTags and setLoading(false) are
        // called, so anything those calls read from them comes from this response.
        activityContentDetails.news = responseNewsDetails.news;
        activityContentDetails.tags = responseNewsDetails.topics;
        activityContentDetails.extraTags = responseNewsDetails.gallery;
        activityContentDetails.loadSavedContent();
        // Related items come from the earlier list response; when it is null the related section
        // is hidden.
        ResponseNews newsResponse = activityContentDetails.newsResponse;
        if (newsResponse != null) {
            List<News> list = newsResponse.news;
            activityContentDetails.relatedContent.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = activityContentDetails.findViewById(R.id.recycler_view_related);
            // Related items are laid out as two vertical staggered columns.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            RelatedNewsAdapter relatedNewsAdapter = new RelatedNewsAdapter(activityContentDetails, recyclerView, list);
            recyclerView.setAdapter(relatedNewsAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            // Clicks on related items go to a ContentDetailsListener bound to the same activity.
            // The listener is attached after the adapter is set on the RecyclerView.
            relatedNewsAdapter.listener = new ContentDetailsListener(activityContentDetails);
        } else {
            activityContentDetails.relatedLayout.setVisibility(View.GONE);
        }
        activityContentDetails.renderTags();
        // setLoading(false) is reached only on this success path; the error paths call
        // showNetworkError instead.
        activityContentDetails.setLoading(false);
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable th) {
        Log.e("onFailure", String.valueOf(th.getMessage()));
        // A cancelled call returns right after logging, so cancelling never shows the network
        // error.
        if (call.isCanceled()) {
            return;
        }
        ActivityContentDetails.showNetworkError(this.details);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        // A result with null data leaves downloadCountModel null, which the code below treats as a
        // first download and stores with count 1.
        DownloadCountResult downloadCountResult = (DownloadCountResult) obj;
        DownloadCountModel downloadCountModel;
        if (downloadCountResult.data == null) {
            Log.d("c", "onSuccess: LIST EMPTY");
            downloadCountModel = null;
        } else {
            downloadCountModel = (DownloadCountModel) downloadCountResult.getValue();
        }
        // secondDownloadCount is replaced at the start of every result. The limit-reached branch
        // leaves it as this empty model.
        this.details.secondDownloadCount = new DownloadCountModel();
        // One pattern serves every parse and format call below, so each stored time must be in
        // this day/month/year hour:minute:second form or parsing throws.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
        // If downloadCountModel is null, a date fails to parse or the split gives fewer than three
        // parts, the exception is printed. startTime, endTime and defaultId then keep their
        // earlier values.
        try {
            // remaining waiting time, split into hours, minutes and seconds
            String subtractTime = downloadCountModel.getSubtractTime();
            String strT = a_2.t(simpleDateFormat.parse(a_2.h()), simpleDateFormat.parse(subtractTime), true);
            // The result of a_2.t is read as hours:minutes:seconds. For example, "07:30:15" gives
            // 27,015,000 ms, so startTime is 7, endTime 30 and defaultId 15. "25:10:05" gives
            // startTime 1, because only the hours left after whole days are kept.
            String[] strArrSplit = strT.split(":");
            long millis = TimeUnit.HOURS.toMillis(Long.parseLong(strArrSplit[0])) + TimeUnit.MINUTES.toMillis(Long.parseLong(strArrSplit[1])) + TimeUnit.SECONDS.toMillis(Long.parseLong(strArrSplit[2]));
            long days = TimeUnit.MILLISECONDS.toDays(millis);
            long hours = TimeUnit.MILLISECONDS.toHours(millis % TimeUnit.DAYS.toMillis(1L));
            this.details.startTime = hours;
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis % TimeUnit.HOURS.toMillis(1L));
            this.details.endTime = minutes;
            this.details.defaultId = TimeUnit.MILLISECONDS.toSeconds(millis % TimeUnit.MINUTES.toMillis(1L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored count of 0 to 4, or no stored model at all, goes to the plain increment at the
        // end. Counts above 4 are checked against a cycle of 5.
        if (downloadCountModel != null && downloadCountModel.getDownloadCount() > 4) {
            // For a count that is not a multiple of 5, it advances by one (7 becomes 8), with
            // subtract count 0, subtract limit 3 and an empty subtract time.
            if (downloadCountModel.getDownloadCount() % 5 != 0) {
                this.details.secondDownloadCount.setDownloadCount(downloadCountModel.getDownloadCount());
                this.details.secondDownloadCount.setUploadDateTime(downloadCountModel.getUploadDateTime());
                this.details.secondDownloadCount = new DownloadCountModel();
                this.details.secondDownloadCount.setDownloadCount(downloadCountModel.getDownloadCount() + 1);
                this.details.secondDownloadCount.setSubtractCount(0);
                this.details.secondDownloadCount.setSubtractCountLimit(3);
                this.details.secondDownloadCount.setSubtractTime("");
            } else if (a_2.g(simpleDateFormat, downloadCountModel.getUploadDateTime(), a_2.h()) >= 6 || BillingUtils.isPremiumUser(this.details)) {
                this.details.secondDownloadCount.setDownloadCount(downloadCountModel.getDownloadCount());
                this.details.secondDownloadCount.setUploadDateTime(downloadCountModel.getUploadDateTime());
                this.details.secondDownloadCount = new DownloadCountModel();
                this.details.secondDownloadCount.setDownloadCount(0);
                this.details.secondDownloadCount.setSubtractCount(0);
                this.details.secondDownloadCount.setSubtractTime("");
                this.details.secondDownloadCount.setSubtractCountLimit(3);
            } else if (downloadCountModel.getSubtractCount() >= 1 && this.details.startTime <= 0 && this.details.endTime <= 0 && this.details.defaultId <= 0) {
                this.details.secondDownloadCount = new DownloadCountModel();
                this.details.secondDownloadCount.setDownloadCount(0);
                this.details.secondDownloadCount.setSubtractCount(0);
                this.details.secondDownloadCount.setSubtractTime("");
                this.details.secondDownloadCount.setSubtractCountLimit(3);
            } else {
                // limit reached: tell the user how long to wait
                try {
                    // The wait ends at the subtract time if one is set. Otherwise it ends at the
                    // upload time plus six hours, since Calendar field 10 is HOUR.
                    Date dateParse = simpleDateFormat.parse(downloadCountModel.getSubtractTime().equals("") ? downloadCountModel.getUploadDateTime() : downloadCountModel.getSubtractTime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateParse);
                    if (downloadCountModel.getSubtractTime().equals("")) {
                        calendar.add(10, 6);
                    }
                    String strFormat = simpleDateFormat.format(calendar.getTime());
                    String remaining = a_2.t(simpleDateFormat.parse(a_2.h()), simpleDateFormat.parse(strFormat), false);
                    // Premium users get no dialog. Either way the method returns here without
                    // writing the count.
                    if (!BillingUtils.isPremiumUser(this.details)) {
                        this.details.showReachLimitDialog(remaining);
                    }
                    return;
                } catch (ParseException e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            // Shared tail of the three branches above: a download limit of 5, a_2.h() as the
            // upload time, then the write through syncHelper keyed by the auth uid.
            this.details.secondDownloadCount.setDownloadCountLimit(5);
            this.details.secondDownloadCount.setUploadDateTime(a_2.h());
            this.details.syncHelper.increaseDownloadCount(this.details, this.details.secondDownloadCount, this.details.auth.getUid());
            return;
        }
        // Below the threshold a stored count of 3 becomes 4, and no stored model starts at 1. The
        // other fields are reset as above before the same write.
        if (downloadCountModel != null) {
            this.details.secondDownloadCount = new DownloadCountModel();
            this.details.secondDownloadCount.setDownloadCount(downloadCountModel.getDownloadCount() + 1);
        } else {
            this.details.secondDownloadCount = new DownloadCountModel();
            this.details.secondDownloadCount.setDownloadCount(1);
        }
        this.details.secondDownloadCount.setDownloadCountLimit(5);
        this.details.secondDownloadCount.setSubtractTime("");
        this.details.secondDownloadCount.setSubtractCount(0);
        this.details.secondDownloadCount.setSubtractCountLimit(3);
        this.details.secondDownloadCount.setUploadDateTime(a_2.h());
        this.details.syncHelper.increaseDownloadCount(this.details, this.details.secondDownloadCount, this.details.auth.getUid());
    }
}
