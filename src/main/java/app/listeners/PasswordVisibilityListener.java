/*
 * Switches the password field between plain and masked text each time the clicked view is tapped.
 * The view's activated state serves as the on/off flag.
 */
package app.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.rallevik.hdshadersformcpe.ActivityLogin;

public final class PasswordVisibilityListener implements View.OnClickListener {
    public final ActivityLogin login;

    public PasswordVisibilityListener(ActivityLogin activityLogin) {
        this.login = activityLogin;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Activated means visible: a null transformation shows plain text, and a new
        // PasswordTransformationMethod masks it.
        view.setActivated(!view.isActivated());
        boolean isActivated = view.isActivated();
        ActivityLogin activityLogin = this.login;
        if (isActivated) {
            activityLogin.passwordField.setTransformationMethod(null);
        } else {
            activityLogin.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        }
        EditText editText = activityLogin.passwordField;
        // Places the cursor after the last character, so typing carries on at the end of the text.
        editText.setSelection(editText.getText().length());
    }
}
