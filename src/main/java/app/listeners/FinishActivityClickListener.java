/*
 * Dialog button handler that closes the login screen; it ignores the dialog and which button was
 * pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rallevik.hdshadersformcpe.ActivityLogin;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final ActivityLogin login;

    public FinishActivityClickListener(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        login.finish();
    }
}
