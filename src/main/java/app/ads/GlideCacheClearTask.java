/*
 * Runnable that wipes Glide's disk cache; it must run off the main thread, because clearDiskCache
 * does blocking file work and the check below throws on the main looper.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

public final class GlideCacheClearTask implements Runnable {
    public final Context appContext;

    public GlideCacheClearTask(Context context) {
        this.appContext = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Glide glide = Glide.get(this.appContext);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        glide.clearDiskCache();
    }
}
