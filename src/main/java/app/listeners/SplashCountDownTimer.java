/*
 * Drives the splash screen. Each one-second tick posts a progress percentage to the main thread.
 * At the end it posts a final bar update, then moves to the next screen, first trying an app open
 * ad for users who aren't premium. In the ad case the next screen is reached only from the ad
 * manager's completion callback, so navigation depends on that callback firing.
 */
package app.listeners;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;

import com.rallevik.hdshadersformcpe.ActivitySplash;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.google.android.ump.ConsentInformation;

public final class SplashCountDownTimer extends CountDownTimer {
    public final ActivitySplash splash;
    public final int duration;
    public final ProgressBar progressBar;

    public SplashCountDownTimer(ActivitySplash splash, long totalTime, int duration, ProgressBar progressBar) {
        // It ticks every 1000 ms over totalTime; duration is the span used to compute the
        // percentage.
        super(totalTime, 1000);
        this.splash = splash;
        this.duration = duration;
        this.progressBar = progressBar;
    }

    @Override
    public final void onFinish() {
        new Handler(Looper.getMainLooper()).post(new DeferredTaskRunnable(progressBar, 0));
        ConsentInformation consentInfo = ActivitySplash.consentInformation;

        ActivitySplash activity = splash;
        activity.getClass();
        Application application = activity.getApplication();
        // Without MyApplication there is no ad manager to ask, so it navigates at once.
        if (!(application instanceof MyApplication)) {
            Log.d("SPLASH_TAG", "onFinish: ");
            ActivitySplash.navigateNext(activity);
            return;
        }
        boolean isPremium = BillingUtils.isPremiumUser(activity);
        if (!isPremium) {
            MyApplication myApp = (MyApplication) application;
            // Moves on once the app open ad flow is complete
            MyApplication.AdCompleteCallback listener = new MyApplication.AdCompleteCallback() {
                @Override
                public final void onShowAdComplete() {
                    ActivitySplash.navigateNext(splash);
                }
            };
            myApp.appOpenAdManager.showAdIfAvailable(activity, listener);
        } else {
            ActivitySplash.navigateNext(activity);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // With duration 3000 and 2000 ms left: (3000 - 2000) / 3000 * 100 = 33 after truncation.
        int progress = (int) ((((float) (this.duration - millisUntilFinished)) / this.duration) * 100);
        new Handler(Looper.getMainLooper()).post(new DeferredActionRunnable(progressBar, progress, 0));
    }
}
