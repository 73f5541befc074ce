// Stand-in for Google's User Messaging Platform (consent, not served here): the status is kept in
// the app's default preferences; a form loads at once, on the main looper. Nothing is drawn.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * The failure listener is never called here; the real load can fail, for example when no form
     * is available.
     */
    public static void loadConsentForm(Context context, final OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        final ConsentForm form = new ConsentForm(getConsentInformation(context));
        new Handler(Looper.getMainLooper()).post(() -> successListener.onConsentFormLoadSuccess(form));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
