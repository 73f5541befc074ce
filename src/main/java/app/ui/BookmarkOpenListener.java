package app.ui;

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
        // Changes the passed News object itself, so the details screen sees it as a saved item.
        news.source_type = SourceType.SAVED;
        FragmentActivity a = fragment.getActivity();
        Intent r = new Intent(a,ActivityContentDetails.class);
        r.putExtra("key.EXTRA_OBJECT", news);
        a.getSharedPreferences("MAIN_PREF", 0);
        PreferenceManager.getDefaultSharedPreferences(a);
        // When the gate allows an ad, hand the intent over and return, so the activity is not also
        // started here.
        if (AdGate.shouldShowAd(a))
        {
            AdHelper.showInterstitialThenStart(a, r);
            return;
        }
        a.startActivity(r);
    }
}
