/*
 * Shows the FAQ layout under a toolbar whose up arrow closes the screen, and logs one screen event
 * when the screen is created.
 */
package com.rallevik.hdshadersformcpe;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.rallevik.hdshadersformcpe.data.MyApplication;

import app.listeners.BaseActivity;

/**
 * Questions and answers about the app.
 */
public class ActivityFaq extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.faq_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MyApplication.getInstance().logScreenEvent(getClass());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home because setDisplayHomeAsUpEnabled is on;
        // finish returns to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
