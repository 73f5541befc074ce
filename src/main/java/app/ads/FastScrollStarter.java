/*
 * One-shot pre-draw hook that waits until the view has been measured, then starts an endless
 * horizontal slide of it from twice its width on the right to twice its width on the left.
 */
package app.ads;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

public final class FastScrollStarter implements ViewTreeObserver.OnPreDrawListener {
    public final View target;

    public FastScrollStarter(View view) {
        this.target = view;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.target;
        if (view == null) {
            return true;
        }
        // Unregistered first so only one animator is ever created; by pre-draw, layout has run and
        // the measured width is valid. For a width of 100 px: from 200 to -200, 400 px in 2.5 s
        // (160 px/s).
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        int measuredWidth = view.getMeasuredWidth();
        view.setTranslationX(-measuredWidth);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", measuredWidth * 2, (-measuredWidth) * 2).setDuration(2500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return true;
    }
}
