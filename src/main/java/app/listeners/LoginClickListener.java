/*
 * Checks the login form on click, then either shows a short Snackbar warning or starts sign-in.
 * The checks run in a fixed order: empty email, then malformed email, then empty password. Only
 * the first one that fails is reported. When all pass, the progress indicator is shown and a
 * LoginTask with the trimmed email and password is posted to run one second later.
 */
package app.listeners;

import android.os.Handler;
import android.util.Patterns;
import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityLogin;
import com.rallevik.hdshadersformcpe.R;
import com.google.android.material.snackbar.Snackbar;

public final class LoginClickListener implements View.OnClickListener {
    public final ActivityLogin login;

    public LoginClickListener(ActivityLogin activityLogin) {
        this.login = activityLogin;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityLogin activityLogin = this.login;
        String email = activityLogin.emailField.getText().toString().trim();
        String password = activityLogin.passwordField.getText().toString().trim();
        View anchor;
        int messageId;
        // Both fields were trimmed on reading, so input of only spaces counts as empty.
        if (email.trim().equals("")) {
            anchor = activityLogin.contentView;
            messageId = R.string.login_email_warning;
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                anchor = activityLogin.contentView;
                messageId = R.string.login_email_invalid;
            } else if (password.trim().equals("")) {
                anchor = activityLogin.contentView;
                messageId = R.string.login_password_warning;
            } else {
                activityLogin.showProgress(true);
                // new Handler() binds to the calling thread's Looper, which for a click is the
                // main thread.
                new Handler().postDelayed(new LoginTask(activityLogin, email, password), 1000L);
                return;
            }
        }
        Snackbar.make(anchor, messageId, Snackbar.LENGTH_SHORT).show();
    }
}
