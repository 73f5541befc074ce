/*
 * Replaces the register screen with the login screen.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityLogin;
import com.rallevik.hdshadersformcpe.ActivityRegister;

/**
 * The register screen's login link: closes registration and opens the login screen.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final ActivityRegister register;

    public LoginClickListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityRegister activityRegister = this.register;
        // finish only marks the activity to close, so the next line still runs, and the register
        // screen leaves the back stack, so Back from login does not return to it.
        activityRegister.finish();
        ActivityRegister.startActivityWithLogging(activityRegister, new Intent(activityRegister, ActivityLogin.class));
    }
}
