/*
 * Hosts the palm image, five finger labels, four line labels, a scan view and the OldPointView
 * that animates landmarks. showPalm loads the bitmap and, when landmarks are given, starts
 * OldPointView's steps. Those steps call back into showLabel with label types 1 to 5 and fill this
 * view's points list with four lightning positions. startScan plays the scan, then chains label
 * types 6, 8, 7 and 9 at 500 ms intervals over those positions, and the last type starts the
 * activity's counter.
 */
package com.belraria.reading.predict.palmistry.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.activity.PalmLoadingActivity;

import java.util.ArrayList;
import java.util.List;

import app.palm.view.PalmPointBinder;

public class PalmDrawView extends RelativeLayout {

    /**
     * Receives the four lightning positions in view pixels from OldPointView's last step;
     * startScan and showLabel read indices 0 to 3, so startScan must run after that step.
     */
    public List<List<Integer>> points = new ArrayList<>();
    /**
     * Reset to false by showPalm; it decides whether label type 1 or type 2 sets the loading
     * title.
     */
    public boolean animating;
    public LoadingListener listener;

    /**
     * bmp must be non-null whenever points has entries, and the view must sit in a
     * PalmLoadingActivity, its context. points gets six entries appended by loadPoints.
     */
    public void showPalm(Bitmap bmp, List<List<Integer>> points, LoadingListener listener) {
        this.listener = listener;
        palm_img.setImageBitmap(bmp);
        // With no landmarks, the animation is skipped and loading finishes once movingNumber
        // reaches 100.
        if (points == null || points.size() == 0) {
            PalmLoadingActivity activity = ((PalmLoadingActivity) getContext());
            activity.movingNumber.startWithFinish(() -> activity.startTopViewAnimation());
            return;
        }

        // Landmarks are in bitmap pixels, so the bitmap size is the image size OldPointView scales
        // from. The list passed here, not this view's points field, gets the six appended entries.
        // setCallbacks starts the steps immediately.
        animating = false;
        oldPointView.loadPoints(points, bmp.getWidth(), bmp.getHeight());
        oldPointView.setCallbacks(new PalmPointBinder(this), this::showLabel);
    }

    /**
     * Types 1 and 2 put the label's left edge at the anchor and types 3 to 5 its right edge, all
     * centred vertically on it. Types 6 to 9 put the label's top-left corner at pos, and each of 6
     * to 8 schedules the next line label over the next lightning position.
     */
    public final void showLabel(int labelType, List<Integer> pos) {
        switch (labelType) {
            case 1:
                power.setVisibility(VISIBLE);
                power.setTranslationX(pos.get(0));
                power.setTranslationY(pos.get(1) - power.getMeasuredHeight() / 2);
                if (!animating)
                    ((PalmLoadingActivity) getContext()).mLoadingTitle.setText(R.string.veryclose);
                break;
            case 2:
                ambition.setVisibility(VISIBLE);
                ambition.setTranslationX(pos.get(0));
                ambition.setTranslationY(pos.get(1) - ambition.getMeasuredHeight() / 2);
                if (animating)
                    ((PalmLoadingActivity) getContext()).mLoadingTitle.setText(R.string.veryclose);
                break;
            case 3:
                identity.setVisibility(VISIBLE);
                identity.setTranslationX(pos.get(0) - identity.getMeasuredWidth());
                identity.setTranslationY(pos.get(1) - identity.getMeasuredHeight() / 2);
                break;
            case 4:
                creativity.setVisibility(VISIBLE);
                creativity.setTranslationX(pos.get(0) - creativity.getMeasuredWidth());
                creativity.setTranslationY(pos.get(1) - creativity.getMeasuredHeight() / 2);
                break;
            case 5:
                relation.setVisibility(VISIBLE);
                relation.setTranslationX(pos.get(0) - relation.getMeasuredWidth());
                relation.setTranslationY(pos.get(1) - relation.getMeasuredHeight() / 2);
                break;
            case 6:
                line_love.setVisibility(VISIBLE);
                line_love.setTranslationX(pos.get(0));
                line_love.setTranslationY(pos.get(1));
                showLabelDelayed(8, points.get(1));
                break;
            case 7:
                line_life.setVisibility(VISIBLE);
                line_life.setTranslationX(pos.get(0));
                line_life.setTranslationY(pos.get(1));
                showLabelDelayed(9, points.get(3));
                break;
            case 8:
                line_career.setVisibility(VISIBLE);
                line_career.setTranslationX(pos.get(0));
                line_career.setTranslationY(pos.get(1));
                showLabelDelayed(7, points.get(2));
                break;
            case 9:
                line_fate.setVisibility(VISIBLE);
                line_fate.setTranslationX(pos.get(0));
                line_fate.setTranslationY(pos.get(1));
                // The last line label hands over to the activity's counter, which is the same
                // finish used when no landmarks are given.
                PalmLoadingActivity activity = ((PalmLoadingActivity) getContext());
                activity.movingNumber.startWithFinish(() -> activity.startTopViewAnimation());
                break;
        }
    }

    /**
     * Shows the label after 500 ms, using the pos list passed now.
     */
    public final void showLabelDelayed(int labelType, List<Integer> pos) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                PalmDrawView.this.showLabel(labelType, pos);
            }
        }, 500);
    }

    public interface LoadingListener {
    }

    /**
     * Inflates and binds through the two-argument constructor.
     */
    public PalmDrawView(Context context) {
        this(context, null);
    }


    @BindView(R.id.palm_img)
    public ImageView palm_img;
    @BindView(R.id.power)
    public TextView power;
    @BindView(R.id.ambition)
    public TextView ambition;
    @BindView(R.id.identity)
    public TextView identity;
    @BindView(R.id.creativity)
    public TextView creativity;
    @BindView(R.id.relation)
    public TextView relation;
    @BindView(R.id.line_career)
    public TextView line_career;
    @BindView(R.id.line_fate)
    public TextView line_fate;
    @BindView(R.id.line_life)
    public TextView line_life;
    @BindView(R.id.line_love)
    public TextView line_love;
    @BindView(R.id.handScan)
    public HandScan handScan;
    @BindView(R.id.newpointview)
    public NewPointView newPointView;
    @BindView(R.id.oldpointview)
    public OldPointView oldPointView;
    @BindView(R.id.dot_lightning)
    public ImageView dot_lightning;

    public PalmDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates view_draw_palm into this layout and binds the fields. Child clipping and
        // padding clipping are switched off so labels moved by translation are not cut off.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_draw_palm, this, true));
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    public void startScan() {
        // When the scan finishes, the scan view and the outline are hidden, and the line labels
        // start with type 6 at the first lightning position.
        handScan.startScan(() -> {
            handScan.setVisibility(INVISIBLE);
            oldPointView.reset();
            showLabelDelayed(6, points.get(0));
        });
    }
}
