/*
 * Starts a local server before each test and drives the API that RestAdapter builds against it.
 * The asynchronous home request is awaited by idling Robolectric's main looper, where its callback
 * runs. The later blocking calls page through one filtered, sorted news list.
 */
package com.rallevik.hdshadersformcpe.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallevik.hdshadersformcpe.connection.response.ResponseHome;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.SearchBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import server.BackendServer;

/** The app's calls through RestAdapter against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private String baseUrl;
    private API api;

    @Before
    public void startServer() {
        baseUrl = BackendServer.start();
        api = RestAdapter.createAPI();
    }

    /**
     * Runs the call on the test thread; the body is null for an error status, and a network
     * failure throws.
     */
    private static <T> T body(Call<T> call) throws Exception {
        return call.execute().body();
    }

    @Test
    public void homeArrivesOnTheMainThreadAndAListIsFilteredSortedAndPaged() throws Exception {
        assertEquals(baseUrl, RestAdapter.getBaseUrl());
        // Slot 0 gets the body; slot 1 gets the callback's thread or the failure, and filling slot
        // 1 ends the wait below.
        Object[] result = new Object[2];
        api.getHome().enqueue(new Callback<ResponseHome>() {
            @Override
            public void onResponse(Call<ResponseHome> call, Response<ResponseHome> response) {
                result[0] = response.body();
                result[1] = Thread.currentThread();
            }

            @Override
            public void onFailure(Call<ResponseHome> call, Throwable t) {
                result[1] = t;
            }
        });
        // Waits up to 500 rounds of 10 ms, about five seconds. Each idle runs the callbacks posted
        // to the main looper, which is where Retrofit delivers them on Android.
        for (int i = 0; i < 500 && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failure leaves a Throwable in slot 1 and a timeout leaves null, so both fail here
        // before the body is cast.
        assertSame(Looper.getMainLooper().getThread(), result[1]);
        ResponseHome home = (ResponseHome) result[0];
        assertEquals("success", home.status);
        assertEquals(6, home.topic.size());
        assertTrue(home.featured.size() > 0);
        for (News news : home.featured) assertEquals(1, news.featured);

        // Topic 1 by views, most first, three a page: 5 matches over two pages.
        SearchBody search = new SearchBody(1, 3, "");
        search.topic_id = 1;
        search.col = "total_view";
        ResponseNews first = body(api.getListNewsAdv(search));
        search.page = 2;
        ResponseNews second = body(api.getListNewsAdv(search));
        assertEquals(5, first.count_total);
        assertEquals(3, first.news.size());
        assertEquals(2, second.news.size());
        // Joining the two pages lets the order check run across the page boundary.
        first.news.addAll(second.news);
        for (int i = 1; i < first.news.size(); i++) {
            assertTrue(first.news.get(i - 1).total_view >= first.news.get(i).total_view);
        }
        // Page 3 would start at the seventh match of five, so it is empty.
        search.page = 3;
        assertEquals(0, body(api.getListNewsAdv(search)).news.size());
    }
}
