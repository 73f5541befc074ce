package com.rallevik.hdshadersformcpe.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.rallevik.hdshadersformcpe.connection.response.ResponseCode;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCommentList;
import com.rallevik.hdshadersformcpe.connection.response.ResponseHome;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNewsDetails;
import com.rallevik.hdshadersformcpe.model.CommentBody;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.SearchBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import server.BackendServer;

/** The app's calls through RestAdapter against the backend replacement, and the rules it keeps. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private String baseUrl;
    private API api;

    @Before
    public void startServer() {
        baseUrl = BackendServer.start();
        api = RestAdapter.createAPI();
    }

    /** As LoginTask and RegisterUploadTask send it. */
    private static String encode(String password) {
        for (int i = 0; i < 3; i++) password = new String(Base64.encode(password.getBytes(), Base64.NO_WRAP));
        return password;
    }

    private static <T> T body(Call<T> call) throws Exception {
        return call.execute().body();
    }

    @Test
    public void homeArrivesOnTheMainThreadAndListsFilterSortAndPage() throws Exception {
        assertEquals(baseUrl, RestAdapter.getBaseUrl());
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
        for (int i = 0; i < 500 && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
        first.news.addAll(second.news);
        for (int i = 1; i < first.news.size(); i++) {
            assertTrue(first.news.get(i - 1).total_view >= first.news.get(i).total_view);
        }
        search.page = 3;
        assertEquals(0, body(api.getListNewsAdv(search)).news.size());

        // The query matches titles in any case; feat 0 leaves out featured items; an unknown
        // column sorts by id.
        search = new SearchBody(1, 20, 0);
        search.q = "SHADERS";
        search.col = "title";
        search.ord = "ASC";
        ResponseNews plain = body(api.getListNewsAdv(search));
        assertTrue(plain.count_total > 0);
        long previous = 0;
        for (News news : plain.news) {
            assertTrue(news.title.toLowerCase().contains("shaders"));
            assertEquals(0, news.featured);
            assertTrue(news.id > previous);
            previous = news.id;
        }
    }

    @Test
    public void detailsCountAViewOnlyWhenAsked() throws Exception {
        ResponseNewsDetails details = body(api.getNewsDetails(1, 0));
        assertEquals("success", details.status);
        assertTrue(details.topics.contains("Shaders"));
        assertTrue(details.news.url.startsWith(baseUrl));
        long views = details.news.total_view;
        assertEquals(views, body(api.getNewsDetails(1, 0)).news.total_view);
        assertEquals(views + 1, body(api.getNewsDetails(1, 1)).news.total_view);
        assertNotEquals("success", body(api.getNewsDetails(999, 1)).status);
    }

    @Test
    public void oneReviewPerUserNewestFirstInPages() throws Exception {
        long before = body(api.getNewsDetails(3, 0)).news.total_comment;
        assertEquals("SUCCESS", body(api.addComment(new CommentBody(3, 1, "First"))).code);
        assertEquals("SUCCESS", body(api.addComment(new CommentBody(3, 2, "Second"))).code);
        assertEquals("EXIST", body(api.addComment(new CommentBody(3, 1, "Again"))).code);
        assertEquals("FAILED", body(api.addComment(new CommentBody(999, 1, "Nowhere"))).code);
        assertEquals(before + 2, body(api.getNewsDetails(3, 0)).news.total_comment);

        ResponseCommentList page = body(api.getListComment(1, 1, 3));
        assertEquals("success", page.status);
        assertEquals(before + 2, page.count_total);
        assertEquals("Second", page.comments.get(0).comment);
        assertEquals("Sam", page.comments.get(0).name);
        assertEquals("First", body(api.getListComment(2, 1, 3)).comments.get(0).comment);
    }

    @Test
    public void accountsAnswerTheCodesTheAppHandles() throws Exception {
        assertEquals("SUCCESS", body(api.login("alex@mail.example", encode("secret1"), "dev")).code);
        assertEquals("NOT_FOUND", body(api.login("alex@mail.example", encode("wrong"), "dev")).code);
        assertEquals("DISABLED", body(api.login("blocked@mail.example", encode("secret3"), "dev")).code);

        byte[] avatar = {1, 2, 3};
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", "notch_img.png",
                RequestBody.create(MediaType.parse("image/*"), avatar));
        ResponseCode created = body(api.register(part, fields(-1, "new@mail.example", encode("pw"))));
        assertEquals("SUCCESS", created.code);
        assertEquals(encode("pw"), created.user.password);
        assertEquals("SUCCESS", body(api.login("new@mail.example", encode("pw"), "dev")).code);
        okhttp3.Response image = new OkHttpClient().newCall(
                new Request.Builder().url(baseUrl + "uploads/user/" + created.user.image).build()).execute();
        assertArrayEquals(avatar, image.body().bytes());

        assertEquals("EXIST", body(api.register(null, fields(-1, "alex@mail.example", encode("pw")))).code);
        assertEquals("EXIST", body(api.register(null, fields(created.user.id, "alex@mail.example", encode("pw")))).code);
        assertEquals("NOT_FOUND", body(api.register(null, fields(999, "x@mail.example", encode("pw")))).code);
    }

    private static Map<String, RequestBody> fields(long id, String email, String password) {
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("", RequestBody.create(MultipartBody.FORM, String.valueOf(id)));
        fields.put("name", RequestBody.create(MultipartBody.FORM, "New"));
        fields.put("email", RequestBody.create(MultipartBody.FORM, email));
        fields.put("notif_device", RequestBody.create(MultipartBody.FORM, "dev"));
        fields.put("password", RequestBody.create(MultipartBody.FORM, password));
        return fields;
    }
}
