/*
 * Holds the CategoriesFragment for the topic adapter's load-more callback; its body declares no
 * methods.
 */
package app.ui;

import app.adapter.TopicAdapter;

public final class TopicLoadMoreListener implements TopicAdapter.OnLoadMoreListener {
    public final CategoriesFragment fragment;
    public TopicLoadMoreListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }
}
