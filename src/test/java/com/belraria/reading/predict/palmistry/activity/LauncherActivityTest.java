/*
 * Tests the splash screen's flow. After the attribution step and the channel config fetch,
 * LauncherActivity opens MainActivity, or OpenProActivity with source 2 when the config's sh is
 * "fou" and the user is not pro. Two pieces of state decide the route: PalmistryApp.flyerDone, and
 * ChannelConfigManager's config, which the tests set before building the activity. It also checks
 * that the splash player recovers from a surface lost while it prepares.
 */
package com.belraria.reading.predict.palmistry.activity;

import static com.belraria.reading.predict.palmistry.TestPalmistryApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.bean.message.FlyerDoneMessage;
import com.belraria.reading.predict.palmistry.view.PalmPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.core.ChannelConfigManager;
import app.ui.LauncherAnimListener;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void startFromManifestFetchesConfigAfterAttributionTimeoutAndOpensHome() throws Exception {
        // The application was built from the manifest, so the real start-up has run before the
        // activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PalmistryApp);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // No attribution arrives offline: the 15 s timeout stores the status and fetches the config,
        // whose answer posts FlyerDoneMessage; the backend allows this (organic) channel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // "Timeout" is the status stored when no attribution arrives.
        assertEquals("Timeout", app.core.AppsFlyerTracker.getInstance().afStatus);
        assertTrue(PalmistryApp.flyerDone);
        // The backend's answer for this channel sets sh to "shi", and the flow then opens
        // MainActivity.
        assertEquals("shi", ChannelConfigManager.getInstance().config.sh);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flyerDoneMessageOpensPaywallWhenConfigSaysFouAndUserIsNotPro() {
        // Set before the activity is built. The next intent is read straight after the post with
        // no looper run, so the message is handled on the posting thread.
        ChannelConfigManager.getInstance().config.sh = "fou";
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        EventBus.getDefault().post(new FlyerDoneMessage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenProActivity.class.getName(), next.getComponent().getClassName());
        // Source 2 is the value for which OpenProActivityTest shows that closing offers the
        // dialog.
        assertEquals(2, next.getIntExtra("source", 0));
        assertTrue(PalmistryApp.ready);
    }

    @Test
    public void splashVideoStartsOnANewSurfaceAfterOneLostWhilePreparing() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        PalmPlayer player = activity.laucher_player;
        // Media info is registered for the player's own URI so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, player.videoUri), new ShadowMediaPlayer.MediaInfo(1500, 0));
        SurfaceTexture texture = new SurfaceTexture(0);
        player.onSurfaceTextureAvailable(texture, 1080, 1920);
        // The first surface is lost while the player prepares. Playback must still be running on
        // the second surface after 100 ms.
        player.onSurfaceTextureDestroyed(texture);
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void nameFadeEndWaitsForAttributionBeforeMovingOn() {
        ChannelConfigManager.getInstance().config.sh = "shi";
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // flyerDone is forced false after the activity is built, so the name fade ends while
        // attribution is still pending.
        PalmistryApp.flyerDone = false;
        // While attribution is pending, the fade's end starts the loading animation and opens
        // nothing. Once flyerDone is true, the same callback opens MainActivity because sh is
        // "shi".
        new LauncherAnimListener(activity).onAnimationEnd(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.loading.animator.isStarted());

        PalmistryApp.flyerDone = true;
        new LauncherAnimListener(activity).onAnimationEnd(null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
