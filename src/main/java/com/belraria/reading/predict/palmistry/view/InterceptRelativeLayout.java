/*
 * A RelativeLayout whose intercept flag, set through setIntercept, decides whether it takes touch
 * events away from its children.
 */
package com.belraria.reading.predict.palmistry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {
    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean intercept = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While this is true, children receive no new gestures, and events go to this layout's own
        // onTouchEvent.
        return intercept;
    }

    public void setIntercept(boolean value) {
        intercept = value;
    }
}
