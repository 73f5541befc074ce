/*
 * Names three Glide disk-cache strategies as constants: ALL caches everything, NONE caches
 * nothing, and AUTOMATIC lets Glide choose for each source.
 */
package app.cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide disk-cache strategies the app chooses between: the image-cache setting turns caching on
 * or off, and related-item thumbnails let Glide decide.
 */
public final class CacheStrategy {
    public static final DiskCacheStrategy ENABLED = DiskCacheStrategy.ALL;
    public static final DiskCacheStrategy DISABLED = DiskCacheStrategy.NONE;
    public static final DiskCacheStrategy PREFERRED = DiskCacheStrategy.AUTOMATIC;
}
