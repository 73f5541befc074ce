/*
 * Loads the URL passed under EXTRA_URL into a WebView with JavaScript on. A WebViewClient keeps
 * link navigation inside the view; each time a page finishes, it hides the progress bar and puts
 * the page title in the toolbar. A WebChromeClient feeds loading progress from 0 to 100 into the
 * bar. The back key walks the WebView's history before leaving, while the up arrow leaves at once.
 */
package com.rallevik.hdshadersformcpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.listeners.BaseActivity;

/**
 * The in-app browser: shows one web page, following its links inside, with a progress bar and
 * back through the page history.
 */
public class ActivityWebView extends BaseActivity {
    /**
     * The same key string the notification dialog uses for its extra, "key.EXTRA_OBJECT".
     */
    public static final String EXTRA_URL = "key.EXTRA_OBJECT";

    public WebView webView;
    public ProgressBar progressBar;

    /**
     * The intent that opens url here. Every caller passes false for fromNotification.
     */
    public static Intent createIntent(Context context, String url, boolean fromNotification) {
        Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Once hidden, the bar is not shown again here, so later pages only change the
                // value of a hidden bar.
                progressBar.setVisibility(View.GONE);
                getSupportActionBar().setTitle(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back pages through the history first, and leaves the screen only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
