/*
 * Keeps ActivityGallery's page counter in step with the ViewPager. Only onPageSelected does any
 * work: it rewrites the counter text from the selected position and the page count fixed at
 * construction. The two scroll callbacks are left empty.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.rallevik.hdshadersformcpe.ActivityGallery;
import com.rallevik.hdshadersformcpe.R;

public final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ActivityGallery gallery;
    /**
     * This total is the second format argument. Being final, it never follows later changes in the
     * number of pages.
     */
    public final int pageCount;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public GalleryPageChangeListener(ActivityGallery activityGallery, int pageCount) {
        this.gallery = activityGallery;
        this.pageCount = pageCount;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        ActivityGallery activityGallery = this.gallery;
        // ViewPager positions start at zero, so position + 1 is shown. On the third of 10 pages, the
        // string is formatted with 3 and 10.
        activityGallery.pageCounter.setText(String.format(activityGallery.getString(R.string.no_results), position + 1, this.pageCount));
    }
}
