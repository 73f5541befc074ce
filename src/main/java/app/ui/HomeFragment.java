/*
 * Shows the home feed. loadPage shows a loading state and, after a short delay, fetchData requests
 * page 0 as a home block (optional premium row, topics, featured news). It then chains to news
 * page 1, whose items are appended to the same FeedAdapter. Network callbacks write shared fields
 * (page, totalCount, featuredCount, newsResponse, the two Call handles) that the refresh, retry
 * and open listeners read. A failure records its page and shows a retry view, while canceled calls
 * show no error.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.RatePopupDialog;
import app.adapter.FeedAdapter;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.API;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseHome;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.Premium;
import com.rallevik.hdshadersformcpe.model.SearchBody;
import com.rallevik.hdshadersformcpe.model.TopicList;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import v4.NetworkUtils;

public class HomeFragment extends Fragment {
    /**
     * Page 0 means the home block, and news pages start at 1. The refresh listener also resets all
     * three counters to this value.
     */
    public static final int defaultPage = 0;
    public View rootView;
    public int totalCount = 0;
    /**
     * Written only by showError and the refresh listener, so it holds the last page that failed;
     * retry reloads it.
     */
    public int page = defaultPage;
    public int featuredCount = 0;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerLayout;
    public FeedAdapter adapter;
    /**
     * Last news-page response body; NewsOpenListener passes it to the details screen.
     */
    public ResponseNews newsResponse;
    public Call<ResponseHome> homeCall;
    public Call<ResponseNews> newsCall;
    /**
     * Set in fetchData from requireContext so the callbacks can build strings after the call
     * returns.
     */
    public Context context;

    /**
     * Records the failed page for retry, drops loading rows, stops the loading indicators and
     * shows the failure view. The text is the generic failure text when the network is available
     * and the no-internet text otherwise.
     */
    public static void showError(HomeFragment fragment, Context context, int pageOfError) {
        fragment.page = pageOfError;
        fragment.adapter.removeLoadingItems();
        fragment.setLoading(false);
        fragment.showMessage(context.getString(NetworkUtils.isNetworkAvailable(context)?R.string.failed_text:R.string.no_internet_text),true);

    }

    /**
     * Appends the home block in order: a Premium row for non-premium users, one TopicList row,
     * then every featured item. Loading rows are removed before each step, and only the inserted
     * range is notified. For example, with 3 featured items, a non-premium user and an empty list,
     * the adapter grows to 5 rows and featuredCount becomes 5. Topics are also stored on the
     * application instance.
     */
    public static void showHome(HomeFragment frag, ResponseHome responseHome)
    {
        if(!BillingUtils.isPremiumUser(frag.getActivity()))
        {
            FeedAdapter ad = frag.adapter;
            Premium premium = new Premium();
            ad.removeLoadingItems();
            int i = ad.getItemCount();
            ad.items.add(premium);
            ad.notifyItemInserted(i);

        }
        FeedAdapter ad = frag.adapter;
        TopicList topicList = new TopicList(responseHome.topic);
        ad.removeLoadingItems();
        int i = ad.getItemCount();
        ad.items.add(topicList);
        ad.notifyItemInserted(i);
        ad = frag.adapter;
        List<News> lst=responseHome.featured;
        ad.removeLoadingItems();
        i=ad.getItemCount();
        int dif = lst.size();
        ad.items.addAll(lst);
        ad.notifyItemRangeInserted(i,dif);

        // The rows of the home block (premium item, topics, featured) are kept apart from the news
        // pages that follow them.
        frag.featuredCount = ad.getItemCount();
        // Chains straight to the first news page with no delay, so page 1 follows the home block.
        frag.fetchData(1);
        MyApplication.getInstance().topics=responseHome.topic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        shimmerLayout = rootView.findViewById(R.id.shimmer_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        FeedAdapter ad = new FeedAdapter(getActivity(), recyclerView);
        adapter = ad;
        recyclerView.setAdapter(ad);
        ad = adapter;
        ad.loadMoreListener=new HomeLoadMoreListener(this);
        ad.newsClickListener=new NewsOpenListener(this);
        swipeRefresh.setOnRefreshListener(new HomeRefreshListener(this));
        // Starts the first load: shimmer plus spinner, then the home request.
        loadPage(defaultPage);
        MyApplication.getInstance().logScreenEvent(getClass());
        // Offer the rating dialog once 30 minutes have passed since the first launch.
        if (!getActivity().getSharedPreferences("preferences_file", Context.MODE_PRIVATE).getBoolean("dont_show_again", false)) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
            long startTime = sharedPreferences.getLong("appStartTime", 0L);
            boolean showRate = true;
            // A stored time of 0 means no launch has been recorded yet, so the current time is
            // stored and the dialog is skipped this time.
            if (startTime == 0L) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("appStartTime", new Date().getTime());
                editor.apply();
                showRate = false;
            } else if (new Date().getTime() - startTime < 1800000L) {
                showRate = false;
            }
            if (showRate) {
                DialogFragment dialog = new RatePopupDialog();
                dialog.setCancelable(false);
                dialog.show(getChildFragmentManager(), "frg_rate");
            }
        }
        return rootView;
    }

    /**
     * Clears any failure view, then shows a loading state: page 0 uses the full shimmer and
     * spinner, and later pages use a footer row. The request itself waits 500 ms.
     */
    public final void loadPage(final int target) {
        showMessage("", false);
        if (target == 0) {
            setLoading(true);
        } else {
            FeedAdapter ad = adapter;
            // The footer placeholder is a null row added only when rows already exist, so an empty
            // list gets none.
            if(ad.getItemCount()!=0)
            {
                ad.items.add(null);
                ad.notifyItemInserted(ad.getItemCount()-1);
                ad.isLoading=true;
            }
        }
        // Handler() binds to the looper of the calling thread, so this must run on a thread that
        // has one, such as the main thread. A fragment left within the delay fetches nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) fetchData(target);
            }
        }, 500);
    }

    /**
     * Page 0 requests the home block and hands it to showHome; any other page requests a news list
     * and appends its items. Both requests are asynchronous through enqueue. A missing body, a
     * status other than success, or a transport failure goes to showError with the requested page.
     */
    public final void fetchData(final int targetPage) {
        try {
            final API api = RestAdapter.createAPI();
            // requireContext throws IllegalStateException when the fragment is not attached, which
            // the outer catch turns into a toast.
            context = requireContext();
            if (targetPage == defaultPage) {
                homeCall = api.getHome();
                homeCall.enqueue(new Callback<ResponseHome>() {
                    @Override
                    public void onFailure(Call<ResponseHome> call, Throwable thr) {
                        try {
                            // A call canceled by onDestroy or pull-to-refresh fails silently, so
                            // cancelling never shows an error.
                            if (!call.isCanceled())
                                showError(HomeFragment.this, context, targetPage);
                        } catch (IllegalStateException ignored) {
                            HomeFragment.showError(HomeFragment.this, context, targetPage);
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseHome> call, Response<ResponseHome> response) {
                        try {
                            ResponseHome responseHome = response.body();
                            // The body can be null on an unsuccessful HTTP response; status must
                            // equal success exactly.
                            if (responseHome != null && responseHome.status.equals("success")) {
                                HomeFragment.showHome(HomeFragment.this, responseHome);
                                setLoading(false);
                            } else {
                                HomeFragment.showError(HomeFragment.this, context, targetPage);
                            }
                        } catch (IllegalStateException ignored) {
                            HomeFragment.showError(HomeFragment.this, context, targetPage);
                        }
                    }
                });
            } else {
                SearchBody searchBody = new SearchBody(targetPage, 50, 0);
                newsCall = api.getListNewsAdv(searchBody);
                newsCall.enqueue(new Callback<ResponseNews>() {
                    @Override
                    public void onFailure(Call<ResponseNews> call, Throwable t) {
                        try {
                            if (!call.isCanceled())
                                showError(HomeFragment.this, context, targetPage);
                        } catch (IllegalStateException ignored) {
                            HomeFragment.showError(HomeFragment.this, context, targetPage);
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseNews> call, Response<ResponseNews> response) {
                        try {
                            // Stored before the status check, so a non-success body still replaces
                            // the response that is later passed to the details screen.
                            newsResponse = response.body();
                            if (newsResponse != null && newsResponse.status.equals("success")) {
                                totalCount = newsResponse.count_total;
                                List<News> newsList = newsResponse.news;
                                FeedAdapter ad = adapter;
                                // Drops the footer placeholder before appending, so the inserted
                                // range starts right after the real rows. For example, 5 rows plus
                                // a footer become 5, and 20 new items are then inserted at
                                // positions 5 to 24.
                                ad.removeLoadingItems();
                                int start = ad.getItemCount();
                                int count = newsList.size();
                                ad.items.addAll(newsList);
                                ad.notifyItemRangeInserted(start, count);
                            } else {
                                HomeFragment.showError(HomeFragment.this, context, targetPage);
                            }
                        } catch (IllegalStateException ignored) {
                            HomeFragment.showError(HomeFragment.this, context, targetPage);
                        }
                    }
                });
            }
        } catch (IllegalStateException ignored) {
            String msg ="Problem while fetching data from server! Check your internet!";
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * When fail is true, shows title in the failure view and hides the list; otherwise hides the
     * failure view and shows the list. The retry listener is set again on every call.
     */
    public final void showMessage(String title, boolean fail) {
        View view = rootView.findViewById(R.id.lyt_failed);
        ((TextView) rootView.findViewById(R.id.failed_message)).setText(title);
        if (fail) {
            recyclerView.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.failed_retry).setOnClickListener(new RetryClickListener(this));
    }

    /**
     * The spinner change is posted to the SwipeRefreshLayout's queue, while the shimmer changes at
     * once and is stopped whenever it is hidden.
     */
    public final void setLoading(final boolean state) {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(state);
            }
        });
        if (!state) {
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
        } else {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling makes pending callbacks reach onFailure with isCanceled true, so they skip
        // showError.
        if ( homeCall != null&&!homeCall.isCanceled() ) homeCall.cancel();
        if ( newsCall != null&&!newsCall.isCanceled() ) newsCall.cancel();
        if ( shimmerLayout!= null ) shimmerLayout.stopShimmer();
        super.onDestroy();
    }

}
