/*
 * Runs paged news searches against the REST API and shows the results in a two-column staggered
 * grid. startNewSearch takes the query text, cancels any call in flight, empties the adapter and
 * asks for page 1. requestAction builds a SearchBody from the query and the filter's sort and
 * topic, and enqueues it with a NewsSearchCallback given the page. The fields page, query,
 * countTotal and searchCall are shared state that the listeners and onFailRequest work on. The
 * filter comes from the intent or from ActivityFilterSearch's result, and refresh keeps the
 * premium button and purchase dialog in step with the billing state.
 */
package com.rallevik.hdshadersformcpe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.SearchBody;
import com.rallevik.hdshadersformcpe.model.SearchFilter;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

import app.adapter.NewsAdapter;
import app.listeners.NewsItemClickListener;
import app.listeners.NewsSearchCallback;
import app.listeners.SearchButtonClickListener;
import app.listeners.SearchCloseClickListener;
import app.listeners.SearchDismissClickListener;
import app.listeners.SearchEditorActionListener;
import app.listeners.SearchPaginationListener;
import app.listeners.SearchPurchaseClickListener;
import app.listeners.SearchRevealRunnable;

import retrofit2.Call;

import v4.NetworkUtils;

/**
 * Search screen: a query with the filter's topic and sort, results in pages of 20. The filter is
 * edited in ActivityFilterSearch, which gets and returns it under "RESULT_DATA".
 */
public class ActivitySearch extends PlayBillingHelper {
    public static final String EXTRA_FILTER = "key.EXTRA_FILTER";
    public static final String EXTRA_HINT = "key.EXTRA_HINT";
    /**
     * Matched in onActivityResult; results for any other request code are ignored there.
     */
    public static final int REQUEST_FILTER = 500;

    public EditText searchField;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    public View searchLayout;
    public Dialog dialog;
    public SearchFilter filter;
    /**
     * Only the latest Call is held, so startNewSearch and onDestroy can cancel the request still
     * in flight.
     */
    public Call<ResponseNews> searchCall;
    public String query = "";
    public int page = 1;
    /**
     * Reset to 0 by every new search, together with the emptied list.
     */
    public long countTotal = 0;

    /**
     * Opens the search screen, with a topic or sort already chosen when filter is not null (the
     * search then starts at once) and hint as the query field's hint when it is not null.
     */
    public static void openSearch(Activity activity, SearchFilter filter, String hint) {
        Intent intent = new Intent(activity, ActivitySearch.class);
        // A null filter or hint goes in as an empty extra; onCreate then falls back to a default
        // SearchFilter and the layout's hint.
        intent.putExtra(EXTRA_FILTER, filter);
        intent.putExtra(EXTRA_HINT, hint);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        filter = (SearchFilter) getIntent().getSerializableExtra(EXTRA_FILTER);
        // With no filter given, the filter is the default, so no search starts until the user
        // submits one.
        if (filter == null) {
            filter = new SearchFilter();
        }

        searchField = findViewById(R.id.et_search);
        String hint = getIntent().getStringExtra(EXTRA_HINT);
        if (hint != null) {
            searchField.setHint(hint);
        }
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchLayout = findViewById(R.id.search_layout);

        recyclerView = findViewById(R.id.recyclerView);
        // Two columns, filled top to bottom; items of different heights stagger between them.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new NewsAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.clickListener = new NewsItemClickListener(this);
        adapter.loadMoreListener = new SearchPaginationListener(this);

        findViewById(R.id.bt_close).setOnClickListener(new SearchCloseClickListener(this));
        findViewById(R.id.failed_retry).setOnClickListener(new SearchButtonClickListener(this));
        findViewById(R.id.bt_filter).setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityFilterSearch.class);
            // The current filter goes out under RESULT_DATA, and only a RESULT_OK reply replaces
            // it.
            intent.putExtra("RESULT_DATA", filter);
            startActivityForResult(intent, REQUEST_FILTER);
        });
        View premiumButton = findViewById(R.id.btn_remove_ads);
        premiumButton.setOnClickListener(v -> showPurchaseDialog());
        if (BillingUtils.isPremiumUser(this)) {
            premiumButton.setVisibility(View.GONE);
        }

        // Posted so the runnable runs after the search bar has been laid out.
        searchLayout.post(new SearchRevealRunnable(this));
        // A topic chosen elsewhere (the home strip, the categories list) is searched at once.
        if (!filter.isDefault()) {
            startNewSearch();
        }
        MyApplication.getInstance().logScreenEvent(getClass());
    }

    /**
     * A new search: the query field's text, the list emptied, from page 1.
     */
    public final void startNewSearch() {
        // Trimmed, so "  rain " is sent as "rain"; an empty query is still sent.
        query = searchField.getText().toString().trim();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        // An older call still running is cancelled first, so its response cannot land in the list
        // about to be cleared.
        if (searchCall != null) {
            searchCall.cancel();
        }
        // Emptying the list and resetting countTotal before page 1 keeps results of the old query
        // from mixing with the new.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        countTotal = 0;
        requestAction(1);
    }

    public final void requestAction(int page) {
        // Stored so a failure or retry refers to the page that was asked for.
        this.page = page;
        findViewById(R.id.lyt_failed).setVisibility(View.GONE);
        showNoItemView(false);
        // Page 1 uses the full-screen spinner, and later pages append a null placeholder row
        // instead; with 20 items loaded, the null goes to index 20 and notifyItemInserted gets 20.
        if (page == 1) {
            showProgress(true);
        } else {
            adapter.items.add(null);
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        }
        // The page size is fixed at 20.
        SearchBody body = new SearchBody(page, 20, query);
        body.col = filter.sort_by.column;
        body.ord = filter.sort_by.order;
        body.topic_id = filter.topic.id;
        // Each request builds a new Call and overwrites searchCall, so cancel only ever reaches
        // the newest one.
        searchCall = RestAdapter.createAPI().getListNewsAdv(body);
        searchCall.enqueue(new NewsSearchCallback(this, page));
    }

    public final void showProgress(boolean show) {
        findViewById(R.id.progress_bar).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void showNoItemView(boolean show) {
        findViewById(R.id.lyt_no_item).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the failed view; its retry button asks for the same page again.
     */
    public static void onFailRequest(ActivitySearch search, int page) {
        // Keeping the failed page in search.page lets retry ask for that same page again;
        // finishLoading runs before the failure view appears.
        search.page = page;
        search.adapter.finishLoading();
        search.showProgress(false);
        ((TextView) search.findViewById(R.id.failed_message)).setText(
                NetworkUtils.isNetworkAvailable(search) ? R.string.failed_text : R.string.no_internet_text);
        search.findViewById(R.id.lyt_failed).setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen, any other request code or missing data leaves the filter and
        // the list unchanged.
        if (requestCode != REQUEST_FILTER || resultCode != RESULT_OK || data == null) {
            return;
        }
        filter = (SearchFilter) data.getSerializableExtra("RESULT_DATA");
        // The bar is hidden and its reveal posted again, so it comes back in with the new filter
        // before the search restarts.
        searchLayout.clearAnimation();
        searchLayout.setVisibility(View.GONE);
        searchLayout.post(new SearchRevealRunnable(this));
        startNewSearch();
    }

    /**
     * The purchase prompt: the weekly subscription's price and period, a trial button and a close
     * button.
     */
    public final void showPurchaseDialog() {
        // A new Dialog each time, kept in the field so refresh can dismiss the one that is open.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_activity_shop_popup);
        ((TextView) dialog.findViewById(R.id.subs_price)).setText(getProductPrice("weekly_sub"));
        ((TextView) dialog.findViewById(R.id.label_billing)).setText(getBillingPeriod("weekly_sub"));
        dialog.findViewById(R.id.buy_trial).setOnClickListener(new SearchPurchaseClickListener(this));
        dialog.findViewById(R.id.button_close).setOnClickListener(new SearchDismissClickListener(this));
        dialog.show();
        // Sized after show, so the popup spans the full width with its height fitted to the
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void refresh() {
        // Nothing changes until the user is premium; then the button is hidden and an open
        // purchase dialog is closed.
        if (BillingUtils.isPremiumUser(this)) {
            findViewById(R.id.btn_remove_ads).setVisibility(View.GONE);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy, so no response is handled for a destroyed screen.
        if (searchCall != null) {
            searchCall.cancel();
        }
        super.onDestroy();
    }
}
