/*
 * Shows a help screen with a back arrow tinted white, a green light status bar, and a preview
 * button given the "open preview" text and a play icon. setupToolbar runs in onCreate and again in
 * onResume, so the toolbar and status bar styling is reapplied each time the screen returns. Back
 * finishes the activity, and any other menu item only shows a short toast.
 */
package com.rallevik.hdshadersformcpe;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.rallevik.hdshadersformcpe.data.MyApplication;

import app.listeners.BaseActivity;

import java.util.Objects;

import app.ads.AppUtils;

public class ActivityHelpAlt extends BaseActivity {

    public View previewButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_addon);
        setupToolbar();

        previewButton = findViewById(R.id.button_1);
        // The layout may lack this button, in which case its label and icon are left untouched.
        if (previewButton != null) {
            ((TextView) previewButton.findViewById(R.id.textProgress_one)).setText(R.string.preview_open);
            ((ImageView) previewButton.findViewById(R.id.imgProgress_one)).setImageResource(R.drawable.ic_play);
            }
        MyApplication.getInstance().logScreenEvent(this.getClass());
    }

    public final void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(mToolbar);
        // Relies on the navigation icon set two lines above; without it getNavigationIcon would
        // return null here.
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils.setStatusBarColor(this, R.color.colorGreenStatusBar);
        AppUtils.setLightStatusBar(this);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                // The toast text is the item's title followed by " clicked".
                Toast.makeText(getApplicationContext(), item.getTitle() + " clicked", Toast.LENGTH_SHORT).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setupToolbar();
    }
}
