/*
 * Declares the backend requests that Retrofit turns into HTTP calls; RestAdapter.createAPI builds
 * the implementation, each method returns a Call that the caller enqueues, and Gson reads the JSON
 * answer into the response classes. Paths are relative to the base URL, so they carry no leading
 * slash.
 */
package com.rallevik.hdshadersformcpe.connection;

import com.rallevik.hdshadersformcpe.connection.response.ResponseCode;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCommentAdd;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCommentList;
import com.rallevik.hdshadersformcpe.connection.response.ResponseDevice;
import com.rallevik.hdshadersformcpe.connection.response.ResponseHome;
import com.rallevik.hdshadersformcpe.connection.response.ResponseInfo;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNewsDetails;
import com.rallevik.hdshadersformcpe.connection.response.ResponseTopic;
import com.rallevik.hdshadersformcpe.model.CommentBody;
import com.rallevik.hdshadersformcpe.model.DeviceInfo;
import com.rallevik.hdshadersformcpe.model.SearchBody;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The backend's calls. Pages are 1-based; a list answer has status "success", an account or
 * review answer a code (SUCCESS, EXIST, NOT_FOUND, DISABLED, FAILED).
 */
public interface API {

    /**
     * The app's version number goes into the query string as version.
     */
    @GET("services/info")
    Call<ResponseInfo> getInfo(@Query("version") int version);

    @GET("services/home")
    Call<ResponseHome> getHome();

    /**
     * SearchBody is sent as the JSON body, with its fields as the JSON keys.
     */
    @POST("services/listNewsAdv")
    Call<ResponseNews> getListNewsAdv(@Body SearchBody body);

    @GET("services/getNewsDetails")
    Call<ResponseNewsDetails> getNewsDetails(@Query("id") long id, @Query("count") int count);

    /**
     * page and count select one slice of the topics, and count_total in the answer gives their
     * number over all pages.
     */
    @GET("services/listTopic")
    Call<ResponseTopic> getListTopic(@Query("page") int page, @Query("count") int count);

    /**
     * No paging: the whole topic list comes back in one ResponseTopic.
     */
    @GET("services/listTopicName")
    Call<ResponseTopic> getListTopicName();

    @POST("services/registerDevice")
    Call<ResponseDevice> registerDevice(@Body DeviceInfo deviceInfo);

    /**
     * Form-encoded, so the three values go in the body as email=...&password=...&device=....
     */
    @FormUrlEncoded
    @POST("services/login")
    Call<ResponseCode> login(@Field("email") String email, @Field("password") String password, @Field("device") String device);

    /**
     * fields: "" (the user id, -1 for a new user), name, email, notif_device, password; avatar
     * may be null.
     */
    @Multipart
    @POST("services/register")
    Call<ResponseCode> register(@Part MultipartBody.Part avatar, @PartMap Map<String, RequestBody> fields);

    /**
     * newsId picks the item whose reviews come back, one page of count reviews at a time.
     */
    @GET("services/listComment")
    Call<ResponseCommentList> getListComment(@Query("page") int page, @Query("count") int count, @Query("news_id") long newsId);

    /**
     * CommentBody carries the item id, the user id and the text.
     */
    @POST("services/addComment")
    Call<ResponseCommentAdd> addComment(@Body CommentBody body);
}
