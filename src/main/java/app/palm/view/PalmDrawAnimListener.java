/*
 * Drives a PalmDrawView animation: each repeat swaps the lightning image, and the end shows the
 * hand scan view and starts the scan.
 */
package app.palm.view;

import android.animation.Animator;
import android.view.View;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.view.PalmDrawView;

public class PalmDrawAnimListener implements Animator.AnimatorListener{

    public final PalmDrawView drawView;
    public int repeatCount;

    public PalmDrawAnimListener(PalmDrawView drawView){
        this.drawView = drawView;
        repeatCount = 0;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        drawView.handScan.setVisibility(View.VISIBLE);
        // startScan is posted, so it runs on a later pass of the view's message queue, after the
        // visibility change.
        drawView.handScan.post(() -> drawView.startScan());
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // The counter is never reset: the first repeat shows icon_lightning, and the second and
        // later repeats show icon_lightning_blue.
        repeatCount++;
        // 第一次重复后切换为另一张闪电图
        drawView.dot_lightning.setImageResource(repeatCount == 1 ?
                R.mipmap.icon_lightning : R.mipmap.icon_lightning_blue);
    }
}
