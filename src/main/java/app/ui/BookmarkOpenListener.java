/*
 * Opens a tapped bookmark in the details screen. The item is marked as saved and packed into an
 * intent. The intent is then started directly or handed to the ad helper, which starts it after an
 * interstitial when AdGate allows an ad.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdHelper;
import app.adapter.NewsAdapter;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.type.SourceType;

import app.util.AdGate;

public final class BookmarkOpenListener implements NewsAdapter.SavedNewsClickListener {
    public final BookmarksFragment fragment;
    public BookmarkOpenListener(BookmarksFragment fragment){this.fragment=fragment;}
    @Override
    public void openNews(News news) {
        // Marks the source so the details screen sees a saved item; this changes the passed News
        // object itself, not a copy made here.
        news.source_type = SourceType.SAVED;
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity,ActivityContentDetails.class);
        intent.putExtra("key.EXTRA_OBJECT", news);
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
