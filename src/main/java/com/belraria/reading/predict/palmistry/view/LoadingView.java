/*
 * An image view used as a spinner: startSpin shows it and turns it a full circle every second
 * without end, and stopSpin hides it and cancels the rotation.
 */
package com.belraria.reading.predict.palmistry.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class LoadingView extends AppCompatImageView {
    public ObjectAnimator animator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void startSpin() {
        setVisibility(VISIBLE);
        // The animator is created once and then reused, so each start begins again from 0 degrees;
        // cancel leaves the view at whatever angle it had reached.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
        }
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopSpin() {
        setVisibility(INVISIBLE);
        if (animator == null) {
            return;
        }
        animator.cancel();
    }
}
