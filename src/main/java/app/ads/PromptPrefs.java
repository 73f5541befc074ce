/*
 * Persists the rating prompt's outcome as two flags kept in separate private preference files;
 * both writes use apply, so they reach disk asynchronously.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

public final class PromptPrefs {

    public static void markDontShowAgain(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("preferences_file", Context.MODE_PRIVATE).edit();
        edit.putBoolean("dont_show_again", true);
        edit.apply();
    }

    public static void markRateShown(FragmentActivity activity) {
        // Writes the long value 1 under the key rate_show, in a preference file also named
        // rate_show.
        activity.getSharedPreferences("rate_show", Context.MODE_PRIVATE).edit().putLong("rate_show", 1L).apply();
    }
}
