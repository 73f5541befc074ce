/*
 * Switches from login to registration on click. The login activity is finished first, and then
 * ActivityRegister.launch is called with it as the context and null as the second argument.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityLogin;
import com.rallevik.hdshadersformcpe.ActivityRegister;

public final class LoginRegisterClickListener implements View.OnClickListener {
    public final ActivityLogin login;

    public LoginRegisterClickListener(ActivityLogin activityLogin) {
        this.login = activityLogin;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityLogin activityLogin = this.login;
        activityLogin.finish();
        ActivityRegister.launch(activityLogin, null);
    }
}
