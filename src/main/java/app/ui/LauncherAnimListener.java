package app.ui;

import android.animation.Animator;

import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.activity.LauncherActivity;

public class LauncherAnimListener implements Animator.AnimatorListener {

    public final LauncherActivity activity;

    public LauncherAnimListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Moves on only if the attribution step is done when the animation ends. Otherwise it shows the
        // loading view, and this listener never navigates later.
        if (PalmistryApp.flyerDone){
            LauncherActivity.openNextScreen(activity);
        }else {
            activity.loading.startSpin();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
