/*
 * Opens two preference stores for each instance: the private MAIN_PREF file for settings, and the
 * default preferences for consent.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings in "MAIN_PREF" (user, push registration, text size, theme, ...) and the
 * check whether ads may be shown, which reads the consent answer that the consent flow stores in
 * the default preferences.
 */
public final class AdGate {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences defaultPreferences;

    public AdGate(Context context) {
        sharedPreferences = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Text size of the details screen, 14 until the user picks another.
     */
    public int getTextSize() {
        // Reads SETTINGS_TEXT from MAIN_PREF. The default of 14 matches the value the reset button
        // sets.
        return sharedPreferences.getInt("SETTINGS_TEXT", 14);
    }

    /**
     * Ads are shown only once the consent flow has stored its answer.
     */
    public static boolean shouldShowAd(Context context) {
        // Builds a new AdGate on each call. A missing or different GDPR_Consent value, including
        // null, gives false.
        return "consentGiven".equals(new AdGate(context).defaultPreferences.getString("GDPR_Consent", null));
    }
}
