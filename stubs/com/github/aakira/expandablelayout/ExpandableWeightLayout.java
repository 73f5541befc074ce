// Stand-in for the expandable-layout library's ExpandableWeightLayout (not served here), with the
// short member names ActivityContentDetails uses: a RelativeLayout inside a LinearLayout that
// opens and closes by animating its layout_weight. It starts closed; g is the open weight, taken
// from the layout's own layout_weight. j tells that an animation runs, c is its duration and d its
// interpolator.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ExpandableWeightLayout extends RelativeLayout {
    /** isAnimating */
    public boolean j;
    /** expandWeight */
    public float g;
    /** duration, in milliseconds */
    public int c = 300;
    /** interpolator */
    public TimeInterpolator d = new LinearInterpolator();

    public ExpandableWeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (g == 0f && params.weight > 0f) {
            g = params.weight;
            setWeight(0f);
        }
    }

    public float getCurrentWeight() {
        return ((LinearLayout.LayoutParams) getLayoutParams()).weight;
    }

    private void setWeight(float weight) {
        ((LinearLayout.LayoutParams) getLayoutParams()).weight = weight;
        requestLayout();
    }

    /** createExpandAnimator: animates the weight from one value to another. */
    public ValueAnimator b(float from, float to, long duration, TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> setWeight((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                j = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                j = false;
            }
        });
        return animator;
    }
}
