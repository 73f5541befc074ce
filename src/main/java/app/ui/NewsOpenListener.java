/*
 * Opens a tapped home feed item in the details screen. It sends the item and the fragment's last
 * news-page response, and shows an interstitial first when AdGate says so.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdHelper;
import app.adapter.FeedAdapter;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.model.News;

import app.util.AdGate;

public final class NewsOpenListener implements FeedAdapter.FeedNewsClickListener {
    public final HomeFragment fragment;
    public NewsOpenListener(HomeFragment fragmentRef){fragment = fragmentRef;}

    @Override
    public void openNews(News news) {
        HomeFragment frag = fragment;
        FragmentActivity activity = frag.getActivity();
        Intent intent = new Intent(activity,ActivityContentDetails.class);
        intent.putExtra("key.EXTRA_OBJECT", news);
        // newsResponse is null until a news page has answered, and it can hold a non-success body
        // because it is stored before the status check.
        intent.putExtra("response.news", frag.newsResponse);
        activity.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        PreferenceManager.getDefaultSharedPreferences(activity);
        if (AdGate.shouldShowAd(activity))
        {
            AdHelper.showInterstitialThenStart(activity, intent);
            return;
        }
        activity.startActivity(intent);
    }
}
