package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.rallevik.hdshadersformcpe.ActivityGallery;
import com.rallevik.hdshadersformcpe.R;

/**
 * Only page selection matters here; the two scroll callbacks are left empty.
 */
public final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ActivityGallery gallery;
    public final int pageCount;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    public GalleryPageChangeListener(ActivityGallery activityGallery, int i) {
        this.gallery = activityGallery;
        this.pageCount = i;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        ActivityGallery activityGallery = this.gallery;
        // ViewPager positions start at zero, so i + 1 is shown. On the third of 10 pages, the
        // string is formatted with 3 and 10.
        activityGallery.pageCounter.setText(String.format(activityGallery.getString(R.string.no_results), Integer.valueOf(i + 1), Integer.valueOf(this.pageCount)));
    }
}
