/*
 * One holder of two untyped values serves three unrelated callbacks, and what the values mean
 * depends on which callback fires: an Uploader and a Map for the synchronized section, a Context
 * and an Intent for the task continuation, and the main activity plus the activity that shows the
 * form for the consent update. Each instance must be built with the pair its callback expects,
 * because every method casts both fields and a mismatch throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rallevik.hdshadersformcpe.ActivityMain;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.messaging.BroadcastProcessor;

import java.util.Map;

public final class ConsentFlowHelper implements ConsentInformation.OnConsentInfoUpdateSuccessListener, Continuation, SynchronizationGuard.CriticalSection {
	public final Object first;
	public final Object second;

	public ConsentFlowHelper(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object execute() {
		// Runs inside the synchronization guard and returns whatever Uploader.c gives back for
		// this pair.
		return Uploader.c((Uploader) this.first, (Map) this.second);
	}

	@Override
	public final Object then(Task task) {
		Context context = (Context) this.first;
		Intent intent = (Intent) this.second;
		// The bind path runs only on Android O or later and only when the previous task's result
		// equals 402; otherwise the incoming task is returned unchanged. getResult throws if that
		// task failed.
		return PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402 ? BroadcastProcessor.bindToService(context, intent).continueWith(new DirectExecutor(), new BindResultContinuation()) : task;
	}

	@Override
	public final void onConsentInfoUpdateSuccess() {
		ActivityMain activityMain = (ActivityMain) this.first;
		Activity activity = (Activity) this.second;
		ConsentInformation consentInformation = ActivityMain.consentInformation;
		activityMain.getClass();
		// The answer is stored now only where no choice is pending; else the form's dismissal stores it.
		if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED
				|| consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activityMain).edit();
			editor.putString("GDPR_Consent", "consentGiven");
			editor.apply();
		}
		// The form is loaded whether or not consent was just stored.
		UserMessagingPlatform.loadConsentForm(activity, new ConsentFormLoadListener(activityMain, activity), new ConsentFormFailureListener());
	}
}
