/*
 * When the palm loading animation ends, this shows the finished palm background and the back
 * button and turns off interception on page_all. Non-pro users also get btn_show.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.activity.PalmLoadingActivity;

import app.core.CustomerManager;

public class PalmLoadingAnimListener implements Animator.AnimatorListener {
    public final PalmLoadingActivity activity;

    public PalmLoadingAnimListener(PalmLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.mPalmDrawView.setBackgroundResource(R.drawable.bg_palm_done);
        activity.btn_back.setVisibility(View.VISIBLE);
        activity.page_all.setIntercept(false);

        // Pro status is read from CustomerManager's cached profile at this moment, so a later
        // upgrade does not hide a button that is already shown.
        if (!CustomerManager.getInstance().isPro()){
            activity.btn_show.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
