/*
 * Launch screen that starts three things at once: the UMP consent info update, the app-info
 * request and a countdown that fills the progress bar. The consent result is written to default
 * preferences as GDPR_Consent, and the form is then loaded through listeners that receive this
 * activity. A successful info response goes to MyApplication.info for later screens, while a
 * failure is only logged. navigateNext is static and takes the splash as an argument, choosing the
 * intro or the main screen.
 */
package com.rallevik.hdshadersformcpe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseInfo;
import com.rallevik.hdshadersformcpe.data.MyApplication;

import app.listeners.BaseActivity;
import app.listeners.SplashCountDownTimer;
import app.listeners.SplashConsentFormFailureListener;
import app.listeners.SplashConsentFormLoadListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: asks for consent while it is required, fetches the app info and fills the progress
 * bar; when the countdown ends (and the app open ad, if any, is done) navigateNext goes on.
 */
public class ActivitySplash extends BaseActivity {
    /**
     * Milliseconds; passed to the timer both as the long duration and cast to int as its second
     * argument.
     */
    public static final long SPLASH_TIME = 3000;
    /**
     * Static, and replaced on every onCreate.
     */
    public static ConsentInformation consentInformation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ProgressBar progressBar = findViewById(R.id.progress_bar);

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        // Like the drawer's consent entry (ConsentFlowHelper), a successful update stores the
        // answer that AdGate reads where no choice is pending; else the form's dismissal does.
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> {
                    int status = consentInformation.getConsentStatus();
                    // Only OBTAINED or NOT_REQUIRED store "consentGiven"; other statuses store
                    // nothing here, and the form is loaded for every status.
                    if (status == ConsentInformation.ConsentStatus.OBTAINED || status == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("GDPR_Consent", "consentGiven").apply();
                    }
                    UserMessagingPlatform.loadConsentForm(this, new SplashConsentFormLoadListener(this, this),
                            new SplashConsentFormFailureListener());
                },
                formError -> Log.w("SPLASH_TAG", formError.getErrorCode() + ": " + formError.getMessage()));

        loadInfo();
        new SplashCountDownTimer(this, SPLASH_TIME, (int) SPLASH_TIME, progressBar).start();
    }

    /**
     * The server's word on this version: ActivityMain asks for an update when it is not active.
     */
    public final void loadInfo() {
        // Stays -1 if the package lookup throws, and the server is then asked about version -1.
        int versionCode = -1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        RestAdapter.createAPI().getInfo(versionCode).enqueue(new Callback<ResponseInfo>() {
            @Override
            public void onResponse(Call<ResponseInfo> call, Response<ResponseInfo> response) {
                ResponseInfo body = response.body();
                // A missing body or a status other than "success" leaves MyApplication.info as it
                // was, which can be null on a first launch.
                if (body != null && "success".equals(body.status)) {
                    MyApplication.getInstance().info = body.info;
                }
            }

            @Override
            public void onFailure(Call<ResponseInfo> call, Throwable t) {
                Log.e("SPLASH_TAG", "info: " + t.getMessage());
            }
        });
    }

    /**
     * The intro on the first run (it stores MY_PRE/PreIntroLaunch when it is done), else the main
     * screen; the splash then closes.
     */
    public static void navigateNext(ActivitySplash splash) {
        // Defaults to false, so a first run with nothing stored goes to the intro.
        boolean introDone = splash.getSharedPreferences("MY_PRE", MODE_MULTI_PROCESS).getBoolean("PreIntroLaunch", false);
        splash.startActivity(new Intent(splash, introDone ? ActivityMain.class : ActivityIntro.class));
        // finish keeps the splash out of the back stack, so back from the next screen does not
        // return to it.
        splash.finish();
    }
}
