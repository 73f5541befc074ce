/*
 * Glide transition that fades from whatever the image view shows to the newly loaded drawable over
 * a fixed duration. It reads the view's current drawable, pairs it with the new one in a
 * TransitionDrawable, starts the animation and puts the pair into the view.
 */
package app.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A {@link Transition} that creates
 * a cross fade animation between the previous content of the target and the new content.
 */
public final class CrossFadeTransition implements Transition {
    public final int durationMillis;
    public final boolean crossFade;

    public CrossFadeTransition(int durationMillis, boolean isCrossFadeEnabled) {
        this.durationMillis = durationMillis;
        this.crossFade = isCrossFadeEnabled;
    }

    @Override
    public final boolean transition(Object data, Transition.ViewAdapter adapter) {
        // The adapter must be an ImageViewTarget wrapping an ImageView; any other adapter fails
        // the cast.
        Drawable current = ((ImageView) ((ImageViewTarget) adapter).getView()).getDrawable();

        // An empty view fades from a transparent layer, so the first image still animates in.
        if (current == null) {
            current = new ColorDrawable(Color.TRANSPARENT);
        }

        // Layer 0 holds the old content and layer 1 the new; startTransition fades from layer 0 to
        // layer 1.
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
                current,
                (Drawable) data,
        });
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(durationMillis);
        ((ImageView) ((ImageViewTarget) adapter).getView()).setImageDrawable(transitionDrawable);
        // Returning true tells Glide the transition has already set the drawable, so Glide does
        // not set it again.
        return true;
    }
}
