/*
 * Opens a chosen news item in the content details screen, passing the item as the key.EXTRA_OBJECT
 * extra. When the ad gate says an ad is due, it goes through an interstitial first.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.ActivitySearch;
import com.rallevik.hdshadersformcpe.model.News;
import com.safedk.android.utils.Logger;

import app.ads.AdHelper;
import app.adapter.NewsAdapter;
import app.util.AdGate;

public final class NewsItemClickListener implements NewsAdapter.SavedNewsClickListener {
    public final ActivitySearch search;

    public NewsItemClickListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final void openNews(News news) {
		Intent intent = new Intent(search, ActivityContentDetails.class);
		// The news object must be Serializable or Parcelable for this putExtra call to compile.
		intent.putExtra("key.EXTRA_OBJECT", news);
		search.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
		PreferenceManager.getDefaultSharedPreferences(search);
		if (AdGate.shouldShowAd(search)) {
			AdHelper.showInterstitialThenStart(search, intent);
		} else {
			startActivitySafely(search, intent);
		}
	}

    // Logs the call and skips a null intent before starting the activity
    public static void startActivitySafely(Activity activity, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
