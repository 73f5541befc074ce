/*
 * Closes the gallery screen on click by calling finish() on the ActivityGallery given at
 * construction; the clicked view plays no part.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityGallery;

public final class GalleryCloseClickListener implements View.OnClickListener {
    public final ActivityGallery gallery;

    public GalleryCloseClickListener(ActivityGallery activityGallery) {
        this.gallery = activityGallery;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.gallery.finish();
    }
}
