/*
 * Logout confirmation handler. It clears the stored user from shared preferences and from the
 * application object, then calls the settings screen's onResume directly so its resume logic runs
 * again.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rallevik.hdshadersformcpe.ActivitySettings;
import com.rallevik.hdshadersformcpe.data.MyApplication;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final ActivitySettings settings;

    public LogoutDialogListener(ActivitySettings activitySettings) {
        this.settings = activitySettings;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MyApplication application = MyApplication.getInstance();
        // Putting null for USER_PREF_KEY removes that key, per the SharedPreferences.Editor
        // contract.
        application.preferences.sharedPreferences.edit().putString("USER_PREF_KEY", null).apply();
        application.user = null;
        this.settings.onResume();
    }
}
