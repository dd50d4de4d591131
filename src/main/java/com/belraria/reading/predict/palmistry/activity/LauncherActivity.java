/*
 * Splash screen that plays a bundled video, fades in the app name, and then moves on to either the
 * pro screen or MainActivity. The hand-off happens in goNextScreen, which runs on a
 * FlyerDoneMessage from the event bus, or at once when the process-wide ready flag is already set.
 * The fade's end is handed to LauncherAnimListener, which receives this activity. The bus
 * registration made in initViews is dropped in onDestroy.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.bean.message.FlyerDoneMessage;
import com.belraria.reading.predict.palmistry.view.LoadingView;
import com.belraria.reading.predict.palmistry.view.PalmPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseActivity;
import app.ui.LauncherAnimListener;
import app.core.ChannelConfigManager;
import app.core.CustomerManager;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.laucher_player)
    public PalmPlayer laucher_player;
    @BindView(R.id.app_name)
    public TextView app_name;

    @BindView(R.id.loading)
    public LoadingView loading;

    /**
     * Setting ready makes any later launch skip the video. With config.sh equal to "fou" and no
     * pro status, the pro screen opens instead of MainActivity.
     */
    public final void goNextScreen() {
        loading.stopSpin();
        PalmistryApp.ready = true;
        if (ChannelConfigManager.getInstance().config.sh.equals("fou") && !CustomerManager.getInstance().isPro()) {
            OpenProActivity.start(this, 2);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Static entry point that only calls goNextScreen, for code that holds just a reference to
     * this activity.
     */
    public static void openNextScreen(LauncherActivity activity) {
        activity.goNextScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flyerDoneMessage(FlyerDoneMessage message) {
        goNextScreen();
    }

    /**
     * Left empty so the back key can't close the splash before it hands off.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initBeforeContent() {
        // Window features must be requested before the content view is set, which is why this
        // lives in the pre-content hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        if (PalmistryApp.ready) {
            goNextScreen();
            return;
        }
        laucher_player.setVideoUri(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.palm_reader), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Fades the app name from invisible to fully opaque over 2000 ms once the video
                // ends, and passes this activity to LauncherAnimListener.
                ObjectAnimator anim = ObjectAnimator.ofFloat(app_name, "alpha", 0f, 1f);
                anim.setDuration(2000);
                anim.addListener(new LauncherAnimListener(LauncherActivity.this));
                anim.start();
            }
        });
    }
}
