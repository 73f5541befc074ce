/*
 * Adapter callback holder that keeps the content details screen; it declares no methods of its
 * own.
 */
package app.listeners;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;

import app.adapter.RelatedNewsAdapter;

public final class ContentDetailsListener implements RelatedNewsAdapter.AdapterListener {
    public final ActivityContentDetails details;

    public ContentDetailsListener(ActivityContentDetails details) {
        this.details = details;
    }
}
