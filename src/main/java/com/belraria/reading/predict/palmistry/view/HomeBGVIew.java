/*
 * An image view that scales its drawable to cover the whole view from the top edge, rebuilding the
 * image matrix each time the frame is set.
 */
package com.belraria.reading.predict.palmistry.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class HomeBGVIew extends AppCompatImageView {
    public HomeBGVIew(Context context) {
        this(context, null);
    }

    public HomeBGVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean setFrame = super.setFrame(l, t, r, b);
        // This applies only while the scale type is still the MATRIX set in the constructor, and
        // getDrawable must be non-null here.
        if (getScaleType() == ScaleType.MATRIX) {
            Matrix matrix = getImageMatrix();
            matrix.reset();

            float viewWidth = getWidth();
            float drawableWidth = getDrawable().getIntrinsicWidth();
            float drawableHeight = getDrawable().getIntrinsicHeight();

            // Cover the view from the top edge; when scaling by height, keep the image centred horizontally.
            float widthScale = viewWidth / drawableWidth;
            float heightScale = getHeight() / drawableHeight;
            if (widthScale > heightScale) {
                matrix.postScale(widthScale, widthScale, 0, 0);
            } else {
                float centerX = viewWidth / 2;
                matrix.postTranslate(centerX - (drawableWidth / 2), 0);
                matrix.postScale(heightScale, heightScale, centerX, 0);
            }
            setImageMatrix(matrix);
        }
        return setFrame;
    }
}
