/*
 * Serves as the topic strip's click listener by wrapping the feed adapter. Its only state is the
 * adapter given at construction.
 */
package app.adapter;

/**
 * The home topic strip's click listener: HomeTopicAdapter reaches the feed's news listener, and
 * through it the home fragment, by way of this feed adapter.
 */
public final class FeedTopicListener implements HomeTopicAdapter.OnTopicClickListener {
    public final FeedAdapter feedAdapter;

    public FeedTopicListener(FeedAdapter feedAdapter) {
        this.feedAdapter = feedAdapter;
    }
}
