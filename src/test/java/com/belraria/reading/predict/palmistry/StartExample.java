/*
 * Drives the app from its launcher screen as a device would and records where it ends up. It sets
 * up LauncherActivity and hands its player a surface. It then advances the main looper in 100 ms
 * steps and builds each activity the current screen starts, stopping once the screen is not a
 * LauncherActivity or after 400 steps, about 40 s of looper time. Finally it draws the reached
 * screen's decor view into a bitmap and writes it out as a PNG.
 */
package com.belraria.reading.predict.palmistry;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belraria.reading.predict.palmistry.activity.LauncherActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.billing.PlayBillingService;

/**
 * The start: the host's part for the app under Robolectric, and no more. PalmistryApp comes from
 * the manifest; this gives the views what a device gives (media info for the raw videos, a surface
 * for the splash player, Picasso's provider, the Play Store's billing stand-in, the camera
 * permission when asked), lets the main looper run through the splash, prints the screen reached
 * and saves a PNG of it to target/start.png. Run it as the README says, backend stand-in first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PalmistryApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Picasso is attached to the application by hand, which gives it a context before any view
        // asks for it.
        new PicassoProvider().attachInfo(app, null);
        PlayBillingService.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Each raw video is given a 1500 ms duration, keyed by its android.resource URI, so the
        // shadow media player can prepare and play it.
        for (int video : new int[]{R.raw.palm_reader, R.raw.bg, R.raw.bg_ja}) {
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + video);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1500, 0));
        }

        // Robolectric gives the activity no real surface, so the splash player is handed a
        // 1080x1920 one directly.
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((LauncherActivity) screen).laucher_player.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        // The splash waits for its video, the name fade and the attribution step (15 s offline).
        for (int step = 0; step < 400 && screen instanceof LauncherActivity; step++) {
            // Each step runs 100 ms of looper time and then sleeps 5 ms of real time so replies
            // from background threads can land. The 400 steps reach well past the 15 s attribution
            // wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            // getNextStartedActivity consumes the intent, so each started screen is built once.
            // The loop condition ends the loop as soon as the new screen is not a
            // LauncherActivity.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The next screen is built from the intent's class name and with the intent
                // itself, so its extras reach it.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        // Two more seconds of looper time let the reached screen run its posted work before it is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());

        View root = screen.getWindow().getDecorView();
        // Both sizes are clamped to at least 1 because Bitmap.createBitmap rejects a zero size,
        // which a view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
