/*
 * Loads topics from the backend into a TopicAdapter, one page of 20 at a time. loadPage records
 * the page, shows a spinner or a loading row, and enqueues one call. The callback appends the
 * topics or falls back to showError, which shows a failure message with a retry button. Pull to
 * refresh and scroll loading reach loadPage through the listeners set in onCreateView, and the
 * pending call is cancelled in onDestroy.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.TopicAdapter;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseTopic;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import v4.NetworkUtils;

/**
 * The topics in pages of 20, with pull to refresh; a tap opens the search for the topic.
 */
public class CategoriesFragment extends Fragment {
    public View rootView;
    /**
     * Holds count_total from the last successful response; nothing in this class reads it.
     */
    public int totalCount = 0;
    /**
     * Set at the start of every loadPage, before the call returns and whether or not it succeeds.
     */
    public int page = 0;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public TopicAdapter adapter;
    /**
     * Only the latest call is kept, for onDestroy to cancel.
     */
    public Call<ResponseTopic> topicCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TopicAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.loadMoreListener = new TopicLoadMoreListener(this);
        adapter.categoryClickListener = new TopicClickListener(this);
        swipeRefresh.setOnRefreshListener(new TopicsRefreshListener(this));
        loadPage(1);
        return rootView;
    }

    /**
     * Page 1 shows the refresh spinner, later pages a loading row at the end of the list.
     */
    public final void loadPage(final int target) {
        page = target;
        showMessage("", false);
        if (target == 1) {
            swipeRefresh.setRefreshing(true);
        } else if (adapter.getItemCount() != 0) {
            adapter.items.add(null);
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
            // Marked as loading here; both the success path and showError call removeLoadingItems
            // afterwards.
            adapter.isLoading = true;
        }
        topicCall = RestAdapter.createAPI().getListTopic(target, 20);
        topicCall.enqueue(new Callback<ResponseTopic>() {
            @Override
            public void onResponse(Call<ResponseTopic> call, Response<ResponseTopic> response) {
                ResponseTopic body = response.body();
                // A missing body or any status other than "success" counts as a failure. Calling
                // equals on the literal also handles a null status.
                if (body == null || !"success".equals(body.status)) {
                    showError();
                    return;
                }
                totalCount = body.count_total;
                // The loading rows are removed before start is read, so start points just past the
                // last topic, not past the loading row.
                adapter.removeLoadingItems();
                int start = adapter.getItemCount();
                adapter.items.addAll(body.topics);
                adapter.notifyItemRangeInserted(start, body.topics.size());
                swipeRefresh.setRefreshing(false);
                // Shown only when the list ends up empty, for example when the first page has no
                // topics.
                if (adapter.getItemCount() == 0) showMessage(getString(R.string.no_item), true);
            }

            @Override
            public void onFailure(Call<ResponseTopic> call, Throwable t) {
                // A cancelled call, such as one cancelled in onDestroy, shows no error because the
                // fragment is going away.
                if (!call.isCanceled()) showError();
            }
        });
    }

    public final void showError() {
        adapter.removeLoadingItems();
        swipeRefresh.setRefreshing(false);
        // The message tells a missing connection apart from any other failure.
        showMessage(getString(NetworkUtils.isNetworkAvailable(requireContext()) ? R.string.failed_text : R.string.no_internet_text), true);
    }

    /**
     * The retry button loads the page that was asked for last.
     */
    public final void showMessage(String title, boolean fail) {
        ((TextView) rootView.findViewById(R.id.failed_message)).setText(title);
        rootView.findViewById(R.id.lyt_failed).setVisibility(fail ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(fail ? View.INVISIBLE : View.VISIBLE);
        rootView.findViewById(R.id.failed_retry).setOnClickListener(v -> loadPage(page));
    }

    @Override
    public void onDestroy() {
        // Null if no page was ever asked for.
        if (topicCall != null) topicCall.cancel();
        super.onDestroy();
    }
}
