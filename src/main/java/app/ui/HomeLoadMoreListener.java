/*
 * Keeps a reference to the home fragment. It has no methods of its own, because OnLoadMoreListener
 * declares none.
 */
package app.ui;

import app.adapter.FeedAdapter;

/**
 * Holds the home fragment so the feed adapter can call back into it.
 */
public final class HomeLoadMoreListener implements FeedAdapter.OnLoadMoreListener {
    public final HomeFragment fragment;
    public HomeLoadMoreListener(HomeFragment fragmentReference) {
        fragment = fragmentReference;
    }

}
