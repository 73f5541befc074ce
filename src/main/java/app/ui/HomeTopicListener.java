package app.ui;

import app.adapter.FeedAdapter;

/**
 * Holds the home fragment so the feed adapter can call back into it.
 */
public final class HomeTopicListener implements FeedAdapter.FeedTopicListener {
    public final HomeFragment fragment;
    public HomeTopicListener(HomeFragment fragmentReference) {
        fragment = fragmentReference;
    }

}
