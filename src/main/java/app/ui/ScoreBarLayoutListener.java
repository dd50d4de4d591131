/*
 * Sizes the top score bar to a percentage of the bottom bar's width once layout has measured it.
 */
package app.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.belraria.reading.predict.palmistry.activity.PalmLoadingActivity;
import com.belraria.reading.predict.palmistry.bean.PalmDataBean;

public class ScoreBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PalmLoadingActivity activity;
    public final PalmDataBean data;

    public ScoreBarLayoutListener(PalmLoadingActivity activity, PalmDataBean data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so the resize runs only once. Setting layout params below
        // triggers another layout pass that would otherwise call this again.
        activity.answer_rating_progress_bottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int width = activity.answer_rating_progress_bottom.getMeasuredWidth();
        // Multiplying before dividing keeps integer precision: a width of 300 and a score of 85
        // give 255. Scores outside 0–100 are not clamped.
        width = width * data.overviewsScore / 100;
        ViewGroup.LayoutParams l = activity.answer_rating_progress_top.getLayoutParams();
        l.width = width;
        activity.answer_rating_progress_top.setLayoutParams(l);
    }
}
