/*
 * Draws a scanning bar that sweeps down and back up over the view, switching between two drawables
 * on each pass. startScan sizes the bar from the current view size and starts an infinite
 * reversing ValueAnimator. updateListener feeds each value into offsetY and redraws, while
 * animatorListener flips the drawable and counts passes. After the fourth repeat the animation is
 * cancelled and the listener given to startScan is notified, so a run lasts about four seconds.
 * startScan reads getWidth and getHeight, so it must run after layout.
 */
package com.belraria.reading.predict.palmistry.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.belraria.reading.predict.palmistry.R;

public class HandScan extends AppCompatImageView {

    public Drawable drawableA;
    public Drawable drawableB;
    public boolean showFirstDrawable = true;
    public Paint paint;
    public int drawWidth;
    public int drawHeight;
    public int offsetY;
    public int repeatCount = 0;

    public HandScan(Context context) {
        this(context, null);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public HandScan(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawableA = context.getResources().getDrawable(R.drawable.scan_mid_zh);
        drawableB = context.getResources().getDrawable(R.drawable.scan_mid_en);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable;
        if (showFirstDrawable) {
            drawableA.setBounds(0, offsetY, drawWidth, offsetY + drawHeight);
            drawable = drawableA;
        } else {
            drawableB.setBounds(0, offsetY, drawWidth, offsetY + drawHeight);
            drawable = drawableB;
        }
        drawable.draw(canvas);
    }

    public ValueAnimator animator;

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public OnCompleteListener completeListener;

    public void startScan(OnCompleteListener listener) {
        cancelAnimation();
        completeListener = listener;
        repeatCount = 0;
        // Starting with false means the first downward pass shows drawableB.
        showFirstDrawable = false;
        // The sweep ends at the view height. The field drawHeight is the bar height, e.g. width
        // 501 gives 501*201/1002 = 100 after integer division.
        int viewHeight = getHeight();
        drawWidth = getWidth();
        // The scan bar height follows the view width at a 1002:201 ratio.
        this.drawHeight = drawWidth * 201 / 1002;
        // Values run from one bar height above the top to the bottom edge, so the bar fully enters
        // and leaves the view; with a height of 800 and a bar of 100, the range is -100 to 800.
        animator = ValueAnimator.ofInt(-this.drawHeight, viewHeight);
        animator.setDuration(1000);
        animator.addListener(animatorListener);
        animator.addUpdateListener(updateListener);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // In REVERSE mode each repeat is one change of direction, so the drawable switches at
            // the top and at the bottom.
            showFirstDrawable = !showFirstDrawable;
            repeatCount += 1;
            // completeListener is called with no null check, so startScan needs a non-null
            // listener.
            if (repeatCount == 4) {
                cancelAnimation();
                completeListener.onComplete();
            }
        }
    };

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            offsetY = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    public interface OnCompleteListener {
        void onComplete();
    }
}
