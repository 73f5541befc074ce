/*
 * Handles pull-to-refresh on the home feed. It cancels started requests, resets the fragment's
 * counters, empties the adapter and loads the home block again from page 0.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevik.hdshadersformcpe.connection.response.ResponseHome;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;

import app.adapter.FeedAdapter;

import java.util.ArrayList;

import retrofit2.Call;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;
    public HomeRefreshListener(HomeFragment frag){fragment = frag;}
    @Override
    public void onRefresh() {
        HomeFragment frag = fragment;
        Call<ResponseHome> call = frag.homeCall;
        boolean executed;
        if(call!=null&&call.isExecuted())
            frag.homeCall.cancel();
        Call<ResponseNews> newsCall = frag.newsCall;
        executed = newsCall!=null&&newsCall.isExecuted();
        if(executed)
            frag.newsCall.cancel();
        // The chained assignment sets featuredCount, page and totalCount all to 0.
        frag.totalCount = frag.page = frag.featuredCount = HomeFragment.defaultPage;
        FeedAdapter ad = frag.adapter;
        ad.items= new ArrayList<>();
        ad.notifyDataSetChanged();
        frag.loadPage(HomeFragment.defaultPage);
    }
}
