/*
 * Turns the answer to a topic request into one of two handler calls: a body whose status is
 * "success" hands its topic list to onTopicsLoaded, and anything else goes to onLoadFailed.
 */
package com.rallevik.hdshadersformcpe;

import com.rallevik.hdshadersformcpe.connection.response.ResponseTopic;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TopicLoadCallback implements Callback<ResponseTopic> {
    public final TopicLoadHandler handler;

    public TopicLoadCallback(TopicLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(Call<ResponseTopic> call, Response<ResponseTopic> response) {
        ResponseTopic result = response.body();
        // An HTTP error also gives a null body here, so it ends in onLoadFailed the same way a
        // backend refusal does.
        if (result == null || !"success".equals(result.status)) {
            handler.onLoadFailed();
            return;
        }
        handler.onTopicsLoaded(result.topics);
    }

    @Override
    public final void onFailure(Call<ResponseTopic> call, Throwable t) {
        // A cancelled call reports no failure, so cancelling the request shows nothing.
        if (!call.isCanceled()) {
            handler.onLoadFailed();
        }
    }
}
