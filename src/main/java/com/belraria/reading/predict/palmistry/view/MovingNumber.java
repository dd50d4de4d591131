/*
 * A text view that shows a percentage counting up. startAnimation and startWithValueListener run a
 * one-minute linear animator from 0 to 600. toPercent turns its ticks into a percentage that slows
 * down and stops at 99, and each value also goes to the value listener when one is set.
 * startWithFinish then runs from the current percentage to 100 in one second, showing raw values
 * and calling the finish listener when that animator ends. Every start cancels the previous
 * animator, and currentValue carries the shown number from one phase to the next.
 */
package com.belraria.reading.predict.palmistry.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class MovingNumber extends AppCompatTextView {
    public OnValueChangeListener valueListener;
    public ValueAnimator animator;
    public OnFinishListener finishListener;

    public MovingNumber(Context context) {
        this(context, null);
    }

    public MovingNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateText();
    }

    public int currentValue = 0;

    public final void updateText() {
        // Shows currentValue with a percent sign, so 42 is shown as 42%.
        setText(String.format("%d%%", currentValue));
    }

    public void startAnimation() {
        cancelAnimator();
        animator = ValueAnimator.ofInt(0, 600);
        animator.setDuration(60 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    public final ValueAnimator.AnimatorUpdateListener numberUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Only startWithFinish uses this listener, and its animated value is already a
            // percentage, so no mapping is applied.
            currentValue = (int) animation.getAnimatedValue();
            updateText();
            if (valueListener != null) {
                valueListener.onValueChange((int) animation.getAnimatedValue());
            }
        }
    };

    public void startWithValueListener(OnValueChangeListener listener) {
        cancelAnimator();
        valueListener = listener;
        animator = ValueAnimator.ofInt(0, 600);
        animator.setDuration(60 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    // Maps the raw tick count to a percentage that slows down over time and stops at 99.
    public final int toPercent(int input) {
        // Worked values: 25 gives (1 - 50/75) * 100 = 33, 75 gives 60, 150 gives 80, and 400 gives
        // 90 + 1800/400 = 94 with integer division. Anything from 600 up gives 99, and the pieces
        // meet at 50, 70 and 90.
        int percentValue = 0;
        if (input <= 0) {
            percentValue = 0;
        } else if (input < 50) {
            percentValue = (int) ((1 - (50.0 / (input + 50))) * 100);
        } else if (input < 100) {
            percentValue = (int) ((input - 50) * 20f / 50 + 50);
        } else if (input < 200) {
            percentValue = (int) ((input - 100) * 20f / 100 + 70);
        } else if (input < 600) {
            percentValue = 90 + 9 * (input - 200) / 400;
        } else {
            percentValue = 99;
        }
        return percentValue;
    }

    public void startWithFinish(OnFinishListener listener) {
        cancelAnimator();
        finishListener = listener;
        // Starting from currentValue keeps the count continuous, so 94% climbs on to 100% instead
        // of jumping.
        animator = ValueAnimator.ofInt(currentValue, 100);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(numberUpdateListener);
        animator.addListener(animListener);
        animator.start();
    }

    public final void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            currentValue = toPercent((int) animation.getAnimatedValue());
            if (valueListener != null) {
                valueListener.onValueChange(toPercent((int) animation.getAnimatedValue()));
            }
            updateText();
        }
    };

    public final Animator.AnimatorListener animListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
