/*
 * Submit handler for the register/profile form. It copies name, email and password into the
 * activity's user, creating a new User only when not editing, then validates them. On the first
 * failure it shows a snackbar and stops. When every check passes it turns on loading and posts
 * RegisterUploadTask to run one second later.
 */
package app.listeners;

import android.os.Handler;
import android.util.Patterns;
import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityRegister;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.User;
import com.google.android.material.snackbar.Snackbar;

import java.util.regex.Pattern;

public final class RegisterSubmitClickListener implements View.OnClickListener {
    public final ActivityRegister register;

    public RegisterSubmitClickListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // When editing, the existing user object is updated in place, so the form values overwrite
        // its fields even if validation then fails.
        if (!this.register.isEditing) {
            this.register.user = new User();
        }
        this.register.user.name = this.register.nameInput.getText().toString();
        this.register.user.email = this.register.emailInput.getText().toString();
        this.register.user.password = this.register.passwordInput.getText().toString();
        // Checks run in order: terms (not when editing: the terms row is hidden then), name, email
        // empty, email format, then password. The first failure shows its message and stops.
        if (!this.register.isEditing && !this.register.termCheckBox.isChecked()) {
            Snackbar.make(this.register.contentView, R.string.profile_terms_checkbox, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (this.register.user.name.trim().equals("")) {
            Snackbar.make(this.register.contentView, R.string.profile_name_empty, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (this.register.user.email.trim().equals("")) {
            Snackbar.make(this.register.contentView, R.string.profile_email_empty, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(this.register.user.email).matches()) {
            Snackbar.make(this.register.contentView, R.string.profile_email_invalid, Snackbar.LENGTH_SHORT).show();
            return;
        }
        // When editing, an empty password is accepted and its format is not checked.
        if (!this.register.isEditing && this.register.user.password.trim().equals("")) {
            Snackbar.make(this.register.contentView, R.string.profile_password_empty, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (!this.register.isEditing) {
            // A new password must be one or more ASCII letters or digits: "abc123" passes, while
            // "abc 123" and "pass!" fail.
            if (!Pattern.compile("^[a-zA-Z0-9]+$").matcher(this.register.user.password).matches()) {
                Snackbar.make(this.register.contentView, R.string.profile_password_invalid, Snackbar.LENGTH_SHORT).show();
                return;
            }
        }
        this.register.setLoading(true);
        // new Handler() binds to the looper of the thread handling the click, so the task runs on
        // that same thread.
        new Handler().postDelayed(new RegisterUploadTask(this.register), 1000L);
    }
}
