/*
 * Builds property animators for a View with preset run times and returns them unstarted, so the
 * caller must call start() and can still adjust them.
 */
package com.cyvivo.hotel.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimatorHelper {
    public static Animator animateSlideRight(View view, float fromPx, float toPx, int duration,
                                             AnimatorListenerAdapter listener) {
        // "x" runs from fromPx to toPx; "Right" has only the end value duration, so its start is
        // read from the view's current right edge; the run time is fixed at 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("x", fromPx, toPx),
                PropertyValuesHolder.ofInt("Right", duration));
        animator.addListener(listener);
        animator.setDuration(300);
        return animator;
    }

    public static Animator animateAlpha(View view, float fromX, float toX, AnimatorListenerAdapter listener) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", fromX, toX));
        animator.addListener(listener);
        // Fades alpha from fromX to toX over 2000 ms.
        animator.setDuration(2000);
        return animator;
    }

    public static ValueAnimator createValueAnimator(View view, float fromX, float toX, AnimatorListenerAdapter listener){

        // A plain float animator over 500 ms changes nothing until the caller adds an update
        // listener and starts it.
        ValueAnimator animator = ValueAnimator.ofFloat(fromX,toX);
        animator.setDuration(500);

        return animator;
    }
}
