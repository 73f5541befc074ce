/*
 * Handles pull-to-refresh on the categories screen. It cancels a started topic request, resets
 * counters, empties the adapter and loads again.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallevik.hdshadersformcpe.connection.response.ResponseTopic;

import app.adapter.TopicAdapter;

import java.util.ArrayList;

import retrofit2.Call;

public final class TopicsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CategoriesFragment fragment;
    public TopicsRefreshListener(CategoriesFragment fragment){this.fragment=fragment;}

    @Override
    public void onRefresh() {
        CategoriesFragment frag = fragment;
        Call<ResponseTopic> call = frag.topicCall;
        boolean executed = call!=null&&call.isExecuted();
        if(executed)
            frag.topicCall.cancel();
        // Both counters go to 0, yet loading restarts at page 1, so topic pages here count from 1.
        frag.totalCount = frag.page = 0;
        TopicAdapter ad = frag.adapter;
        ad.items= new ArrayList<>();
        ad.notifyDataSetChanged();
        frag.loadPage(1);
    }
}
