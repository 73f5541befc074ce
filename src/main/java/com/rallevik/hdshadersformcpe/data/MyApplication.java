/*
 * Application subclass whose onCreate, run once per process, restores the saved user, starts the
 * ad, analytics and messaging SDKs, registers the device for push and builds the sort options
 * list. Through the activity lifecycle callbacks it tracks the most recently started activity.
 * When the whole process returns to the foreground, it asks the inner AppOpenAdManager to show an
 * app open ad over that activity. AppOpenAdManager keeps one cached ad with its load time plus
 * loading and showing flags. After a shown ad is dismissed, or an ad fails to show, it clears the
 * cache and starts loading the next one.
 */
package com.rallevik.hdshadersformcpe.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.model.DeviceInfo;
import com.rallevik.hdshadersformcpe.model.Info;
import com.rallevik.hdshadersformcpe.model.SortBy;
import com.rallevik.hdshadersformcpe.model.Topic;
import com.rallevik.hdshadersformcpe.model.User;
import com.rallevik.hdshadersformcpe.model.type.SortType;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import app.util.AdGate;
import helper.DeviceRegisterCallback;
import helper.SubscribeCompleteListener;

import app.ads.AppUtils;
import app.ads.LoadingDialog;

import v4.NetworkUtils;

/**
 * Override application class
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set at the start of onCreate's try block and returned by getInstance; it is null until
     * onCreate runs.
     */
    public static MyApplication instance;
    public FirebaseAnalytics analytics;
    /**
     * Target activity for app open ads; it is only updated while an ad manager exists and no ad is
     * showing, so it stays null when no manager was created.
     */
    public Activity currentActivity;

    /**
     * Its sharedPreferences hold the user JSON, the push token and the NEED_REGISTER and
     * SUBSCRIBE_NOTIF flags used below.
     */
    public AdGate preferences;
    /**
     * Counts calls to registerDeviceForPush that got past the network and NEED_REGISTER checks;
     * the failure retry stops once this exceeds 10.
     */
    public int registrationAttempts = 0;

    public Info info = null;
    /**
     * Restored from USER_PREF_KEY in onCreate and replaced by saveUser; null when nothing was
     * saved.
     */
    public User user = null;
    public final HashSet viewedNewsIds = new HashSet();
    public List<Topic> topics = new ArrayList<>();

    /**
     * Filled with four SortBy entries by initSortOptions at the end of onCreate.
     */
    public final ArrayList sortOptions = new ArrayList();
    /**
     * Created only when the user is not premium, so code that reaches it must allow for null.
     */
    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/rallevik/hdshadersformcpe/data/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        // A VerifyError thrown by any step below is logged and ends setup, so the later steps,
        // such as push registration and initSortOptions, are skipped.
        try {
            instance = this;

            preferences = new AdGate(this);
            // The stored value is the JSON written by saveUser; a missing key leaves user null.
            String userJson = preferences.sharedPreferences.getString("USER_PREF_KEY", null);
            this.user = userJson != null ? new Gson().fromJson(userJson, User.class) : null;
            AppUtils.applyTheme(this);
            a2.e_2.h(this);
            AudienceNetworkAds.initialize(this);
            // Registering this object feeds onActivityStarted, which records currentActivity.
            registerActivityLifecycleCallbacks(this);
            MobileAds.initialize(this, new InitializationListener()); //ON AdMob init completed

            // Process-wide lifecycle observation drives onMoveToForeGround each time the app as a
            // whole comes to the foreground.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            // Premium status is checked only here, so the manager exists or not for the whole
            // process; no ad is loaded yet, as the first load starts from showAdIfAvailable.
            if(!BillingUtils.isPremiumUser(this)) appOpenAdManager = new AppOpenAdManager();

            analytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            // Characters other than letters, digits and underscore are stripped, the same rule
            // logScreenEvent applies; OPEN_APP passes unchanged.
            String event = "OPEN_APP".replaceAll("[^A-Za-z0-9_]", "");
            bundle.putString("event", event);
            bundle.putString("device_id", AppUtils.getDeviceSerial(this));
            analytics.logEvent(event, bundle);
            // Relies on preferences created above for its NEED_REGISTER check.
            registerDeviceForPush();
            // The topic subscription is attempted only while SUBSCRIBE_NOTIF is false, which is
            // also the value used when the flag was never stored.
            if (!preferences.sharedPreferences.getBoolean("SUBSCRIBE_NOTIF", false)) {
                FirebaseMessaging.getInstance().subscribeToTopic("ALL-DEVICE")
                        .addOnCompleteListener(new SubscribeCompleteListener(this));
            }
            // Appends without clearing, so it depends on running only once per process here.
            initSortOptions();
        } catch (VerifyError verifyError) {
            Log.e("VerifyError", verifyError.getMessage());
        }
    }

    /**
     * Returns at once when no network is available or NEED_REGISTER is false; otherwise it fetches
     * the push token and sends it with device details through registerDevice. A second token
     * request carries the failure listener, which retries after 500 ms. Because the counter rises
     * on every call, the eleventh attempt is the last: its count of 11 exceeds 10 and no further
     * retry is scheduled.
     */
    public final void registerDeviceForPush() {
        if (!NetworkUtils.isNetworkAvailable(this) || !preferences.sharedPreferences.getBoolean("NEED_REGISTER", true))
            return;

        registrationAttempts++;

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public final void onComplete(@NonNull Task<String> task) {
                        // Failed tasks are ignored here; retrying is left to the failure listener
                        // below.
                        if (!task.isSuccessful()) return;

                        String token = task.getResult();
                        // The token is saved before the emptiness check, so an empty result still
                        // overwrites the stored value.
                        MyApplication.this.preferences.sharedPreferences.edit().putString("FCM_PREF_KEY", token).apply();

                        if (!TextUtils.isEmpty(token)) {
                            Log.d("FCM_TOKEN", "" + token);
                            DeviceInfo deviceInfo = new DeviceInfo();

                            String manufacturer = Build.MANUFACTURER;
                            String model = Build.MODEL;

                            // Prefixes the manufacturer unless the model already starts with it:
                            // manufacturer Maker with model Phone 5 gives Maker Phone 5, while
                            // model Maker Phone 5 stays as it is.
                            if (!model.startsWith(manufacturer)) model = manufacturer + " " + model;

                            deviceInfo.device_name = model;
                            deviceInfo.os_version = Build.VERSION.RELEASE + "";

                            // Version code stays -1 when the package cannot be found
                            int versionCode = -1;
                            try {
                                versionCode = MyApplication.this.getPackageManager().getPackageInfo(MyApplication.this.getPackageName(), 0).versionCode;
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                            // Falls back to the version_unknown string resource when the package
                            // lookup fails.
                            String versionName;
                            try {
                                versionName = MyApplication.this.getPackageManager().getPackageInfo(MyApplication.this.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                versionName = MyApplication.this.getString(R.string.version_unknown);
                            }
                            // Combines both values: version code 12 and name 1.4 give 12 (1.4),
                            // and failed lookups give -1 followed by the unknown text in
                            // parentheses.
                            deviceInfo.app_version = versionCode + " (" + versionName + ")";
                            deviceInfo.device_id = AppUtils.getDeviceSerial(MyApplication.this);
                            deviceInfo.regid = token;
                            // Registration is asynchronous; DeviceRegisterCallback receives the
                            // server's reply and is given this application.
                            RestAdapter.createAPI().registerDevice(deviceInfo).enqueue(new
                                    DeviceRegisterCallback(MyApplication.this));


                        }
                    }
                });

        FirebaseMessaging.getInstance().getToken().addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (registrationAttempts > 10) return;

                // The no-argument Handler binds to the calling thread's looper, and the retry runs
                // 500 ms later on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        registerDeviceForPush();

                    }
                }, 500);
            }
        });
    }

    /**
     * Writes the user as JSON under the same key that onCreate reads at startup, then updates the
     * in-memory copy; apply schedules the disk write in the background.
     */
    public final void saveUser(User user) {
        String json = new Gson().toJson(user);
        preferences.sharedPreferences.edit().putString("USER_PREF_KEY", json).apply();
        this.user = user;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    /**
     * Each entry pairs a SortType with a display label, a field name and a direction: DEFAULT puts
     * the highest id first, OLD_TIME sorts date ascending, and HIGH_VIEW and LOW_VIEW sort
     * total_view descending and ascending.
     */
    public final void initSortOptions() {
        sortOptions.add(new SortBy(SortType.DEFAULT, getString(R.string.sort_default), "id", "DESC"));
        sortOptions.add(new SortBy(SortType.OLD_TIME, getString(R.string.sort_time_asc), "date", "ASC"));
        sortOptions.add(new SortBy(SortType.HIGH_VIEW, getString(R.string.sort_view_desc), "total_view", "DESC"));
        sortOptions.add(new SortBy(SortType.LOW_VIEW, getString(R.string.sort_view_asc), "total_view", "ASC"));
    }

    /**
     * Names the event after the class's simple name stripped to letters, digits and underscores,
     * and attaches the device serial; analytics must already have been set by onCreate.
     */
    public final void logScreenEvent(Class screenClass) {
        Bundle bundle = new Bundle();
        String event = screenClass.getSimpleName().replaceAll("[^A-Za-z0-9_]", "");
        bundle.putString("event", event);
        bundle.putString("device_id", AppUtils.getDeviceSerial(this));
        analytics.logEvent(event, bundle);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Log.d("APP_OPEN_AD_TAG", "onActivityCreated: ");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityStarted: ");
        // While an ad is showing, newly started activities are not recorded, so currentActivity
        // keeps pointing at the activity the ad was shown over.
        if (appOpenAdManager != null && !appOpenAdManager.isShowing)
            currentActivity = activity;
    }


    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityResumed: ");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityPaused: ");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityStopped: ");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Log.d("APP_OPEN_AD_TAG", "onActivitySaveInstanceState: ");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityDestroyed: ");
    }

    /**
     * Called when the process lifecycle reaches ON_START, at launch and whenever an activity
     * becomes visible after the app was wholly in the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeGround() {
        // currentActivity is only set when appOpenAdManager exists, so this early return also
        // keeps the call below from reaching a null manager; finishing or destroyed activities are
        // skipped as well.
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed())
            return;

        appOpenAdManager.showAdIfAvailable(currentActivity, new LoggingAdCallback());
    }

    /**
     * Receives the end of the app open ad flow, whether the ad was dismissed, failed to show, was
     * not ready, or the activity was no longer valid.
     */
    public interface AdCompleteCallback {
        void onShowAdComplete();
    }

    /**
     * Holds at most one loaded app open ad. loadAd moves it to loading, onAdLoaded stores the ad
     * and its time, and dismissal or a failure to show clears it again; isShowing blocks
     * overlapping displays and pauses currentActivity updates.
     */
    public final class AppOpenAdManager {
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        public long loadTimeMillis = 0;

        /**
         * Starts an asynchronous portrait load with the ad unit id from resources; both callbacks
         * clear isLoading, and a failed load also zeroes loadTimeMillis so nothing counts as
         * available.
         */
        public final void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) return;

            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();

            AppOpenAd.load(
                    context, getResources().getString(R.string.openAppID_admob), request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            super.onAdLoaded(ad);
                            appOpenAd = ad;
                            isLoading = false;
                            // Recording the load time starts the freshness window that
                            // isAdAvailable checks.
                            loadTimeMillis = new Date().getTime();
                            Log.d("APP_OPEN_AD_TAG", "onAdLoaded: ");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.d("APP_OPEN_AD_TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                            isLoading = false;
                            loadTimeMillis = 0;
                        }
                    });
        }

        /**
         * Check if ad exists and can be shown.
         */
        public final boolean isAdAvailable() {
            // An ad counts as available only within four hours of loading: loaded three hours ago,
            // the difference 10,800,000 ms is below 14,400,000 and it returns true, while a load
            // time of 0 always gives false.
            if (appOpenAd == null) return false;

            long currentTime = new Date().getTime();
            if (loadTimeMillis != 0 && (currentTime - loadTimeMillis) < 14400000) { // 4H convert to millis
                return true;
            } else {
                return false;
            }
        }

        /**
         * Show the ad if one isn't already showing.
         */
        public final void showAdIfAvailable(@NonNull Activity activity, @NonNull AdCompleteCallback onShowAdComplete) {
            // The dialog is created before any check but is shown only when an ad is about to be
            // displayed; the ad callbacks dismiss it.
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            // If the app open ad is already showing, do not show the ad again.
            if (isShowing) {
                Log.d("APP_OPEN_AD_TAG", "showAdIfAvailable: The app open ad is already showing...");
                return;
            }

            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // Without a fresh ad the callback runs at once and a load begins, so the first
                // foreground after launch only starts loading, and an ad can appear on a later
                // foreground.
                if (!isAdAvailable()) {
                    Log.d("APP_OPEN_AD_TAG", "showAdIfAvailable: The app open ad is not ready yet");
                    onShowAdComplete.onShowAdComplete();
                    loadAd(activity);
                    return;
                }

                if (appOpenAd == null) {
                    Log.d("APP_OPEN_AD_TAG", "showAdIfAvailable: AppOpenAd is null");
                    onShowAdComplete.onShowAdComplete();
                    loadAd(activity);
                    return;
                }

                // Dismissal and failure to show both clear the cached ad, reset isShowing, close
                // the dialog, report completion and preload the next ad; a click or a successful
                // display only closes the dialog.
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Log.d("APP_OPEN_AD_TAG", "onAdDismissedFullScreenContent: ");
                        appOpenAd = null;
                        isShowing = false;
                        loadingDialog.dismiss();
                        onShowAdComplete.onShowAdComplete();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.d("APP_OPEN_AD_TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        appOpenAd = null;
                        isShowing = false;
                        loadingDialog.dismiss();
                        onShowAdComplete.onShowAdComplete();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.d("APP_OPEN_AD_TAG", "onAdClicked: ");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.d("APP_OPEN_AD_TAG", "onAdImpression: ");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Log.d("APP_OPEN_AD_TAG", "onAdShowedFullScreenContent: ");
                        loadingDialog.dismiss();
                    }
                });

                // Set before the delayed show, so a foreground event during the 2000 ms wait
                // returns early instead of stacking a second display.
                isShowing = true;
                loadingDialog.show();

                // The ad is shown 2000 ms after the loading dialog appears, over the activity
                // captured in this call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appOpenAd.show(activity);
                    }
                }, 2000L);
            } else {
                // No load starts in this branch; only the completion callback runs.
                Log.d("APP_OPEN_AD_TAG", "Activity is not valid anymore, skipping ad display");
                onShowAdComplete.onShowAdComplete();
            }
        }
    }
}
