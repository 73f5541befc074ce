/*
 * Handles a tap on a related news card by opening the content details screen for that item. The
 * click goes through the adapter's listener to its details activity, whose news response travels
 * in the intent with the tapped item. When the ad gate allows an ad and the user is not premium, a
 * cancelable progress dialog is shown and an interstitial is loaded; the activity, intent and
 * dialog go to the load callback. Premium users get the screen directly. When the gate declines,
 * the screen is started for result and the current activity finishes after its transition.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.ads.InterstitialFinishLoader;
import app.listeners.ContentDetailsListener;
import app.util.AdGate;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.safedk.android.utils.Logger;

public final class NewsClickListener implements View.OnClickListener {

    public final RelatedNewsAdapter owner;
    public final News news;

    public NewsClickListener(RelatedNewsAdapter adapter, News news, int position) {
        this.owner = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens while the adapter's listener is null, and the listener must be a
        // ContentDetailsListener for the cast to succeed.
        RelatedNewsAdapter.AdapterListener listener = this.owner.listener;
        if (listener != null) {
            ActivityContentDetails activity = ((ContentDetailsListener) listener).details;
            ResponseNews responseNews = activity.newsResponse;
            Intent intent = new Intent(activity, ActivityContentDetails.class);
            // The intent carries the tapped item and the current response under these two extra
            // keys.
            intent.putExtra("key.EXTRA_OBJECT", this.news);
            intent.putExtra("response.news", responseNews);
            activity.getSharedPreferences("MAIN_PREF", 0);
            PreferenceManager.getDefaultSharedPreferences(activity);
            // There are three outcomes. If the gate passes and the user is not premium, an
            // interstitial is loaded. If the gate passes and the user is premium, the screen opens
            // at once. If the gate fails, the screen opens for result with request code 0 and this
            // screen closes.
            if (AdGate.shouldShowAd(activity)) {
                if (!BillingUtils.isPremiumUser(activity)) {
                    try {
                        KProgressHUD buildetail = new KProgressHUD(activity);
                        buildetail.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                        buildetail.setLabel(activity.getResources().getString(R.string.loading_ads));
                        Dialog dialog = buildetail.mProgressDialog;
                        // The dialog can be dismissed by the user, and with a null cancel
                        // listener, cancelling runs no extra callback.
                        dialog.setCancelable(true);
                        dialog.setOnCancelListener(null);
                        buildetail.mAnimateSpeed = 2;
                        buildetail.mDimAmount = 0.5F;
                        buildetail.show();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The interstitial load completes asynchronously; the dialog and the
                        // intent are passed on to the callback rather than handled here.
                        InterstitialAd.load(
                                activity,
                                activity.getResources().getString(R.string.intersID_admob),
                                adRequest,
                                new InterstitialFinishLoader(activity, intent, buildetail)
                        );
                    } catch (Exception e) {
                        // An exception while showing the dialog or requesting the ad is only
                        // printed, and this method then starts no activity.
                        e.printStackTrace();
                    }
                } else {
                    logAndStartActivity(activity, intent);
                }
            } else {
                logAndStartActivityForResult(activity, intent, 0);
                // Closes the current details screen once its exit transition ends, so the newly
                // started one takes its place.
                activity.finishAfterTransition();
            }
        }
    }

    /**
     * Logs the call first, then starts the activity; a null intent is logged but ignored.
     */
    public static void logAndStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Works the same as logAndStartActivity, but starts for a result with the given request code;
     * a null intent is ignored.
     */
    public static void logAndStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
