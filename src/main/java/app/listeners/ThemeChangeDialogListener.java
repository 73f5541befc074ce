/*
 * Theme picker handler. The chosen index is saved under SETTINGS_THEME, shown in the settings
 * label and applied through AppUtils, and the splash screen is then started.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.ads.AppUtils;
import com.rallevik.hdshadersformcpe.ActivitySettings;
import com.rallevik.hdshadersformcpe.ActivitySplash;
import com.safedk.android.utils.Logger;

public final class ThemeChangeDialogListener implements DialogInterface.OnClickListener {
    public final ActivitySettings settings;

    public ThemeChangeDialogListener(ActivitySettings activitySettings) {
        this.settings = activitySettings;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.settings.prefsHelper.sharedPreferences.edit().putInt("SETTINGS_THEME", which).apply();
        // The label reads the index back from preferences rather than from which. apply() updates
        // the in-memory values at once, so the new index is the one read, and it must be a valid
        // index into themeNames.
        this.settings.themeText.setText(this.settings.themeNames[this.settings.prefsHelper.sharedPreferences.getInt("SETTINGS_THEME", 0)]);
        AppUtils.applyTheme(this.settings);
        dialogInterface.dismiss();
        Intent intent = new Intent(this.settings.getApplicationContext(), ActivitySplash.class);
        // If the splash screen is already in the task, the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        logAndStartActivity(this.settings, intent);
    }

    /**
     * Logs a fixed call message through Logger, skips a null intent, and otherwise starts the
     * activity.
     */
    public static void logAndStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
