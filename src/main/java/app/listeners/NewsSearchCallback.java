/*
 * Handles one page of search results. On a success status it records the total count, appends the
 * page's items to the adapter and notifies only the inserted range. On an empty body, a
 * non-success status or a failure that wasn't cancelled, it passes the page number to the
 * activity's failure handling.
 */
package app.listeners;

import android.view.WindowManager;

import com.rallevik.hdshadersformcpe.ActivitySearch;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.model.News;

import app.adapter.NewsAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NewsSearchCallback implements Callback<ResponseNews> {
    public final ActivitySearch search;
    public final int page;

    public NewsSearchCallback(ActivitySearch search, int page) {
        this.search = search;
        this.page = page;
    }

    @Override
    public final void onResponse(Call<ResponseNews> call, Response<ResponseNews> response) {
        ResponseNews result = response.body();
        if (result == null || !result.status.equals("success")) {
            ActivitySearch.onFailRequest(search, page);
            return;
        }
        search.countTotal = result.count_total;
        List<News> newsList = result.news;
        NewsAdapter adapter = search.adapter;
        adapter.finishLoading();
        int previousSize = adapter.getItemCount();
        int newItemCount = newsList.size();
        adapter.items.addAll(newsList);
        // With previousSize 20 and 10 new items, positions 20 to 29 are announced as inserted.
        adapter.notifyItemRangeInserted(previousSize, newItemCount);
        search.showProgress(false);
        // An empty page shows the no-item view even if earlier pages filled the list.
        if (newsList.size() == 0) {
            search.showNoItemView(true);
        }
        // The keyboard is kept hidden once results arrive.
        search.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final void onFailure(Call<ResponseNews> call, Throwable t) {
        if (!call.isCanceled()) {
            ActivitySearch.onFailRequest(search, page);
        }
    }
}
