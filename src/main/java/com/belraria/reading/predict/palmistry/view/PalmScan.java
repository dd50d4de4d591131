/*
 * Draws a scan bar that sweeps down and back up over the view without end. startAnimation sizes
 * the bar from the view's current size and runs a ValueAnimator whose update listener stores the
 * bar's top offset and redraws. onDraw paints the drawable at that offset. startAnimation must be
 * called after layout, since the sizes are read from getWidth and getHeight, and cancelAnimator
 * stops the sweep.
 */
package com.belraria.reading.predict.palmistry.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.belraria.reading.predict.palmistry.R;

public class PalmScan extends View {
    public final ValueAnimator.AnimatorUpdateListener updateListener;
    public final Animator.AnimatorListener animatorListener;
    public boolean movingDown = true;
    public ValueAnimator animator;
    public Drawable scanDrawable;
    public int scanWidth, scanHeight, scanOffset;

    public PalmScan(Context context) {
        this(context, null);
    }

    public PalmScan(Context context, AttributeSet attrs) {
        super(context, attrs);
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                // Fires at each turn of the reversing animator, so the flag tracks the current
                // sweep direction.
                movingDown = !movingDown;
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        };

        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                scanOffset = (Integer) animator.getAnimatedValue();
                invalidate();
            }
        };
        scanDrawable = context.getResources().getDrawable(R.drawable.scan);
    }

    @Override
    public void onDraw(Canvas canvas) {
        scanDrawable.setBounds(0, scanOffset, scanWidth, scanOffset + scanHeight);
        scanDrawable.draw(canvas);
    }

    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void startAnimation() {
        // Cancelling first keeps two animators from writing scanOffset at once.
        cancelAnimator();
        scanWidth = getWidth();
        // The bar is one seventh of the height in integer pixels; e.g. a 1400-pixel view gives a
        // 200-pixel bar travelling from 0 to 1200, one way per 1000 ms.
        scanHeight = getHeight() * 100 / 700;
        animator = ValueAnimator.ofInt(0, getHeight() - scanHeight);
        animator.setDuration(1000);
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

    }
}
