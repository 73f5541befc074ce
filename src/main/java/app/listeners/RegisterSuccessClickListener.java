/*
 * On a click, stores the screen's user through the application singleton and then finishes the
 * screen. It does not check which button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rallevik.hdshadersformcpe.ActivityRegister;
import com.rallevik.hdshadersformcpe.data.MyApplication;

/**
 * OK on the register success dialog: keeps the saved user logged in, as a login does, and closes
 * the screen.
 */
public final class RegisterSuccessClickListener implements DialogInterface.OnClickListener {
    public final ActivityRegister activity;

    public RegisterSuccessClickListener(ActivityRegister activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reads activity.user at click time, so that field must be set before the dialog can be
        // clicked.
        MyApplication.getInstance().saveUser(activity.user);
        activity.finish();
    }
}
