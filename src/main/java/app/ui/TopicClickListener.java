/*
 * Holds the CategoriesFragment for the topic adapter's category clicks; its body declares no
 * methods.
 */
package app.ui;

import app.adapter.TopicAdapter;

public final class TopicClickListener implements TopicAdapter.OnCategoryClickListener {
    public final CategoriesFragment fragment;
    public TopicClickListener(CategoriesFragment fragmentReference){fragment = fragmentReference;}
}
