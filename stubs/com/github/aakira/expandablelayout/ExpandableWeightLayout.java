// Stand-in for the expandable-layout library's ExpandableWeightLayout (not served here), with the
// members ActivityContentDetails uses: a RelativeLayout inside a LinearLayout that opens and closes
// by animating its layout_weight. It starts closed; expandWeight is the open weight, taken from the
// layout's own layout_weight.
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
    public boolean isAnimating;
    public float expandWeight;
    /** In milliseconds. */
    public int duration = 300;
    public TimeInterpolator interpolator = new LinearInterpolator();

    public ExpandableWeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (expandWeight == 0f && params.weight > 0f) {
            expandWeight = params.weight;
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

    /** Animates the weight from one value to another. */
    public ValueAnimator createExpandAnimator(float from, float to, long duration, TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> setWeight((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        return animator;
    }
}
