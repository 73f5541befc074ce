/*
 * Retries the page recorded by the last error, which showError stores in the fragment's page
 * field.
 */
package app.ui;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public RetryClickListener(HomeFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View view) { fragment.loadPage(fragment.page); }
}
