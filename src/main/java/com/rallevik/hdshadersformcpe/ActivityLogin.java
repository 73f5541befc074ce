/*
 * Wires a login screen's password-visibility toggle, login button and register link to listener
 * objects that receive this activity. showProgress swaps the login button and the progress bar.
 * showLoginError turns a failure message into a dialog. loginCall starts as null.
 */
package com.rallevik.hdshadersformcpe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.rallevik.hdshadersformcpe.connection.response.ResponseCode;
import com.rallevik.hdshadersformcpe.data.MyApplication;

import app.listeners.BaseActivity;
import app.listeners.LoginClickListener;
import app.listeners.LoginRegisterClickListener;
import app.listeners.PasswordVisibilityListener;

import retrofit2.Call;

import app.ads.AppUtils;

import v4.NetworkUtils;

public class ActivityLogin extends BaseActivity {
    public View contentView;
    public ProgressBar progressBar;
    public Button loginButton;
    public EditText emailField;
    public EditText passwordField;
    public Call<ResponseCode> loginCall = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        contentView = findViewById(android.R.id.content);
        progressBar = findViewById(R.id.progress_bar);
        loginButton = findViewById(R.id.btn_login);
        emailField = findViewById(R.id.et_email);
        passwordField = findViewById(R.id.et_password);

        findViewById(R.id.show_pass).setOnClickListener(new PasswordVisibilityListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.register).setOnClickListener(new LoginRegisterClickListener(this));

        AppUtils.setupStatusBar(this);
        MyApplication.getInstance().logScreenEvent(this.getClass());
    }

    public final void showProgress(boolean show) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the two views swap.
        loginButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Picks the error text for a failed login. No network always wins. DISABLED and NOT_FOUND match
     * without regard to case; any other message, null or empty gives the generic failure text.
     */
    public static void showLoginError(ActivityLogin activity, String message) {
        // Kept when the network is up and the message matches neither known code.
        int msgResId = R.string.failed_text;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (!TextUtils.isEmpty(message)) {
                // Online, "disabled" gives account_disabled, "Not_Found" gives
                // invalid_email_password, and "TIMEOUT" or null gives failed_text. Offline, the
                // result is no_internet_text whatever the message.
                if (message.equalsIgnoreCase("DISABLED")) {
                    msgResId = R.string.account_disabled;
                } else if (message.equalsIgnoreCase("NOT_FOUND")) {
                    msgResId = R.string.invalid_email_password;
                }
            }
        } else {
            msgResId = R.string.no_internet_text;
        }
        String errorMessage = activity.getString(msgResId);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(errorMessage);
        // A null listener means OK simply dismisses the dialog.
        builder.setPositiveButton(R.string.OK, null);
        // Back or a touch outside the dialog also dismisses it.
        builder.setCancelable(true);
        builder.show();
    }
}
