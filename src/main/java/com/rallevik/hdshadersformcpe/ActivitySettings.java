/*
 * Settings built from dialogs that pass their work to listener objects. The theme index
 * SETTINGS_THEME in AdGate's sharedPreferences sets both the item checked in the choice dialog and
 * the label onResume shows. Clearing the cache and logging out each need confirmation first. The
 * account rows are visible only while MyApplication holds a user, and onResume checks this again
 * on each return to the screen. The deletion dialog is filled from that user and passes its
 * fields, the user id and the stored push token to ReportEmailClickListener.
 */
package com.rallevik.hdshadersformcpe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.User;

import app.listeners.BaseActivity;
import app.listeners.ClearImageCacheDialogListener;
import app.listeners.LogoutDialogListener;
import app.listeners.ReportEmailClickListener;
import app.listeners.ThemeChangeDialogListener;
import app.util.AdGate;

/**
 * Settings: the theme, clearing the image cache, and for a logged-in user logout and the
 * account-deletion request.
 */
public class ActivitySettings extends BaseActivity {
    public View rootView;
    public AdGate prefsHelper;
    public TextView themeText;
    /**
     * Indexed by SETTINGS_THEME: 0 light, 1 dark, 2 by time of day.
     */
    public String[] themeNames;
    public View logoutRow;
    public View deleteAccountRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rootView = findViewById(R.id.root_view);
        prefsHelper = new AdGate(this);
        themeText = findViewById(R.id.theme_text);
        themeNames = getResources().getStringArray(R.array.theme_names);
        logoutRow = findViewById(R.id.lyt_logout);
        deleteAccountRow = findViewById(R.id.lyt_delete_account);

        findViewById(R.id.lyt_theme).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.settings_theme)
                .setSingleChoiceItems(themeNames, prefsHelper.sharedPreferences.getInt("SETTINGS_THEME", 0),
                        new ThemeChangeDialogListener(this))
                .show());
        findViewById(R.id.lyt_clear_cache).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.settings_clear_cache_question)
                .setPositiveButton(R.string.OK, new ClearImageCacheDialogListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        logoutRow.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.settings_logout_question)
                .setPositiveButton(R.string.OK, new LogoutDialogListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        // Reachable only while the row is visible, which onResume allows only when a user is
        // present.
        deleteAccountRow.setOnClickListener(v -> showDeleteAccountDialog());
        MyApplication.getInstance().logScreenEvent(getClass());
    }

    /**
     * The deletion request names the logged-in user; the e-mail and name start filled in from it.
     */
    public final void showDeleteAccountDialog() {
        // Read fresh on each click; a null user would throw at the first field access below, which
        // the row's visibility prevents.
        User user = MyApplication.getInstance().user;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_account, null);
        EditText email = view.findViewById(R.id.et_email);
        EditText name = view.findViewById(R.id.et_name);
        CheckBox agree = view.findViewById(R.id.cb_agree);
        email.setText(user.email);
        name.setText(user.name);
        // create rather than show, so the dialog object exists to hand to the send listener before
        // it is shown.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // An empty string when no token has been stored.
        String pushToken = prefsHelper.sharedPreferences.getString("FCM_PREF_KEY", "");
        view.findViewById(R.id.btn_send).setOnClickListener(
                new ReportEmailClickListener(this, agree, view, dialog, email, String.valueOf(user.id), name, pushToken));
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume, so the label shows the stored theme whenever the screen comes back to
        // the front.
        themeText.setText(themeNames[prefsHelper.sharedPreferences.getInt("SETTINGS_THEME", 0)]);
        // A single visibility value serves both rows, so logout and deletion always appear or hide
        // together.
        int accountRows = MyApplication.getInstance().user != null ? View.VISIBLE : View.GONE;
        logoutRow.setVisibility(accountRows);
        deleteAccountRow.setVisibility(accountRows);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
