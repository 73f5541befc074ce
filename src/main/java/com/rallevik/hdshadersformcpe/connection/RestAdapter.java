/*
 * Builds the API implementation: the base URL comes from a system property or the built-in
 * default, an OkHttp client adds timeouts, Gson converts the bodies, and callbacks are posted to
 * the main looper. Each createAPI call builds a new client and a new Retrofit.
 */
package com.rallevik.hdshadersformcpe.connection;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    /**
     * The system property that points the app at its backend.
     */
    public static final String BASE_URL_PROPERTY = "backend.url";

    public static final String DEFAULT_BASE_URL = "https://shaders.example/";

    /**
     * The backend's base URL, ending in "/": the property when set, else the app's own host.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Callbacks run on the main thread.
     */
    public static API createAPI() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit runs every callback through this executor, so handlers can touch views
        // directly.
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
        return retrofit.create(API.class);
    }
}
