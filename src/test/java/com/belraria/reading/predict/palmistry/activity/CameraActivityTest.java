/*
 * Tests CameraActivity with a picture file as its frame. frame writes a 600x800 PNG and names it
 * in the palmistry.camera.frame property, and capture clicks the take button and runs the looper
 * until another activity starts or the screen finishes. Results are read from LocalCache: the
 * palmreader_guide flag for the guide, and the palmreader_faild counter, which decides whether a
 * failed capture closes the screen or moves on to PalmLoadingActivity. tearDown clears the frame
 * and points the API URL back at the backend, since tests change both.
 */
package com.belraria.reading.predict.palmistry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.TestPalmistryApp;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.cache.LocalCache;

/** The camera screen, its guide overlay, and a capture up to PalmLoadingActivity. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @After
    public void tearDown() {
        // Both properties are JVM-wide, so leaving them set would affect later tests.
        System.clearProperty("palmistry.camera.frame");
        System.setProperty("palmistry.api.url", TestPalmistryApp.backend.baseUrl() + "/v1/entry");
    }

    /** A hand-sized picture as the camera frame: two colours, or one for a picture with nothing on it. */
    private static void frame(int left, int right) throws Exception {
        // The left half takes the first colour and the right half the second. Passing the same
        // colour twice gives a uniform picture.
        BufferedImage picture = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 800; y++) for (int x = 0; x < 600; x++) picture.setRGB(x, y, x < 300 ? left : right);
        File file = File.createTempFile("frame", ".png");
        ImageIO.write(picture, "png", file);
        // The activity takes its frame from this path. Without the property there is no frame, as
        // withoutAFrameNothingIsUploaded checks.
        System.setProperty("palmistry.camera.frame", file.getPath());
    }

    /** Takes the photo and lets the upload and analysis run until the screen moves on or closes. */
    private static Intent capture(CameraActivity a) throws Exception {
        // Each round sleeps 25 ms so background replies can land, then runs 200 ms of looper time,
        // for at most 400 rounds. The method returns null when the screen finishes without
        // starting another.
        a.mBtnTake.performClick();
        Intent next = null;
        for (int i = 0; i < 400 && next == null && !a.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    private static CameraActivity launch() {
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    @Test
    public void guideShowsUntilStartedWithDontShowAgainTicked() {
        CameraActivity a = launch();
        // Shown on the first launch because palmreader_guide is not yet stored.
        assertEquals(View.VISIBLE, a.guideView.getVisibility());
        a.guideView.start.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, a.guideView.getVisibility());
        // Starting without the checkbox hides the guide for now but stores nothing, so the next
        // launch shows it again.
        assertFalse(LocalCache.getInstance(a).prefs.contains("palmreader_guide"));

        a = launch();
        assertEquals(View.VISIBLE, a.guideView.getVisibility());
        // Ticking the checkbox before start stores palmreader_guide as true, and the third launch
        // opens with the guide hidden.
        a.guideView.checkBox.performClick();
        a.guideView.start.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, a.guideView.getVisibility());
        assertTrue(LocalCache.getInstance(a).prefs.getBoolean("palmreader_guide", false));
        assertEquals(View.INVISIBLE, launch().guideView.getVisibility());
    }

    @Test
    public void captureIsCompressedUploadedAndAnalysedIntoPalmLoading() throws Exception {
        // Two colours make a picture the analysis finds points on. The counter is preset to 1 so
        // that a successful analysis must reset it to 0.
        frame(0xE0B090, 0x804020);
        CameraActivity a = launch();
        LocalCache.getInstance(a).editor.putInt("palmreader_faild", 1).commit();
        Intent next = capture(a);

        assertEquals(PalmLoadingActivity.class.getName(), next.getComponent().getClassName());
        // The analysed points travel as JSON in the palm_old_data extra, and Gson parses them back
        // into 21 points.
        List<?> points = new Gson().fromJson(next.getStringExtra("palm_old_data"), List.class);
        assertEquals(21, points.size());
        // The compressed upload remains in the cache dir as tmp_upload_*.jpg with the camera
        // view's size. The 0xF0F0F0 mask tolerates JPEG changes to each channel's low four bits:
        // 0xE0B090 & 0xF0F0F0 is still 0xE0B090.
        File[] jpegs = a.getCacheDir().listFiles((dir, name) -> name.startsWith("tmp_upload_") && name.endsWith(".jpg"));
        BufferedImage sent = ImageIO.read(jpegs[0]);
        assertEquals(a.camera.getWidth(), sent.getWidth());
        assertEquals(a.camera.getHeight(), sent.getHeight());
        assertEquals(0xE0B090, sent.getRGB(5, 5) & 0xF0F0F0);
        assertEquals(sent.getWidth(), LocalCache.getInstance(a).bitmap.getWidth());
        assertEquals(0, LocalCache.getInstance(a).prefs.getInt("palmreader_faild", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyAnalysisShowsTheErrorAndClosesThenCountedFailuresMoveOn() throws Exception {
        // One flat grey over the whole picture gives an empty analysis.
        frame(0x808080, 0x808080);
        CameraActivity a = launch();
        // The first failure shows the error toast, closes the screen without starting another and
        // sets palmreader_faild to 1.
        assertNull(capture(a));
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, LocalCache.getInstance(a).prefs.getInt("palmreader_faild", 0));

        // The second failure in a row goes on to the reading without analysed points.
        a = launch();
        // With the counter already at 1, the next failure opens PalmLoadingActivity with no
        // palm_old_data extra and raises the counter to 2.
        Intent next = capture(a);
        assertEquals(PalmLoadingActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("palm_old_data"));
        assertEquals(2, LocalCache.getInstance(a).prefs.getInt("palmreader_faild", 0));
    }

    @Test
    public void failedUploadIsCountedLikeAnEmptyAnalysis() throws Exception {
        frame(0xE0B090, 0x804020);
        CameraActivity a = launch();
        // Preset to 1 so that the failed upload, counted like an empty analysis, moves on to
        // PalmLoadingActivity at a count of 2.
        LocalCache.getInstance(a).editor.putInt("palmreader_faild", 1).commit();
        // Nothing listens there: the upload credentials, and so the upload, never come.
        System.setProperty("palmistry.api.url", "http://127.0.0.1:1/v1/entry");
        Intent next = capture(a);
        assertEquals(PalmLoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, LocalCache.getInstance(a).prefs.getInt("palmreader_faild", 0));
    }

    @Test
    public void withoutAFrameNothingIsUploaded() {
        CameraActivity a = launch();
        // With no frame property set, nothing is captured: the take button stays visible and the
        // screen stays open.
        a.mBtnTake.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.mBtnTake.getVisibility());
        assertFalse(a.isFinishing());
    }
}
