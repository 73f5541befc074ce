/*
 * One-shot pre-draw hook that starts a slow, endless horizontal slide of an image once it has been
 * measured; it matches FastScrollStarter except for its 5-second cycle.
 */
package app.ads;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class SlowScrollStarter implements ViewTreeObserver.OnPreDrawListener {
    public final View target;

    public SlowScrollStarter(ImageView imageView) {
        this.target = imageView;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.target;
        if (view == null) {
            return true;
        }
        // Unregistering first stops later frames from creating more animators; the measured width
        // is known by now because layout comes before drawing.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        int measuredWidth = view.getMeasuredWidth();
        view.setTranslationX(-measuredWidth);
        // For a width of 100 px: from 200 to -200, so 400 px in 5 s (80 px/s), repeating without
        // end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", measuredWidth * 2, (-measuredWidth) * 2).setDuration(5000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return true;
    }
}
