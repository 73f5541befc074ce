/*
 * Eye-button handler on the register screen. It flips the clicked view's activated state and shows
 * the password as plain text when activated, masked otherwise.
 */
package app.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityRegister;

public final class PasswordVisibilityToggleListener implements View.OnClickListener {
    public final ActivityRegister register;

    public PasswordVisibilityToggleListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        view.setActivated(!view.isActivated());
        if (view.isActivated()) {
            this.register.passwordInput.setTransformationMethod(null);
        } else {
            this.register.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        }
        // Puts the cursor back at the end of the password text after the transformation method
        // changes.
        this.register.passwordInput.setSelection(this.register.passwordInput.getText().length());
    }
}
