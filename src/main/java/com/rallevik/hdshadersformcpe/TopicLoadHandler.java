/*
 * Receives the outcome from TopicLoadCallback: on success it hides the progress view and gives the
 * topics to the picker adapter, and on failure it moves the report onto the UI thread.
 */
package com.rallevik.hdshadersformcpe;

import android.app.Dialog;
import android.view.View;

import com.rallevik.hdshadersformcpe.model.Topic;

import java.util.List;

import app.adapter.TopicPickAdapter;
import app.listeners.FailureToastRunnable;

/**
 * Fills the topic picker once the topic names arrive, or reports the failure and closes it.
 */
public final class TopicLoadHandler {
    public final ActivityFilterSearch activity;
    public final View progress;
    public final TopicPickAdapter adapter;
    public final Dialog dialog;

    public TopicLoadHandler(ActivityFilterSearch activity, View progress, TopicPickAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.progress = progress;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public final void onTopicsLoaded(List<Topic> topics) {
        progress.setVisibility(View.GONE);
        // Both fields get the same list object, so until one of them is replaced they hold the
        // full topic list.
        adapter.allTopics = topics;
        adapter.topics = topics;
        adapter.notifyDataSetChanged();
    }

    public final void onLoadFailed() {
        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // posts it there.
        activity.runOnUiThread(new FailureToastRunnable(this));
    }
}
