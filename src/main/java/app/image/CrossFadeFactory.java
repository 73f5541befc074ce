/*
 * Glide transition factory that skips animation for images served from the memory cache and
 * cross-fades all others. The transition is built once, the first time it is needed, and reused
 * for every later load.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/** A {@link TransitionFactory} that produces {@link CrossFadeTransition}. */
public final class CrossFadeFactory implements TransitionFactory<Drawable> {
    public final int durationMillis;
    public CrossFadeTransition transition;

    public CrossFadeFactory(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public final Transition build(DataSource dataSource) {
        // A memory-cache hit gets no animation, so a cached image appears at once.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.NO_TRANSITION;
        }
        if (transition == null) {
            // With cross-fade disabled, the old image stays visible underneath while the new one
            // fades in over it.
            transition = new CrossFadeTransition(durationMillis, false /*isCrossFadeEnabled*/);
        }

        return transition;
    }
}
