/*
 * Launches the palm reading screen in Robolectric with 21 made-up landmarks and a blank bitmap. It
 * then checks the reading texts, the points and lines drawn over the hand, the frosted-glass lock,
 * back handling and the pro message. Every test goes through launch(), which fills the points list
 * the assertions compare against. Animations and delayed steps advance only when a test idles the
 * main looper, so each assertion depends on the time idled before it.
 */
package com.belraria.reading.predict.palmistry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belraria.reading.predict.palmistry.adapter.ResultLinesAdapter;
import com.belraria.reading.predict.palmistry.bean.NewPalmBean;
import com.belraria.reading.predict.palmistry.bean.PalmResult;
import com.belraria.reading.predict.palmistry.bean.message.OpenProMessage;
import com.belraria.reading.predict.palmistry.view.HandScan;
import com.belraria.reading.predict.palmistry.view.NewPointView;
import com.belraria.reading.predict.palmistry.view.OldPointView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.cache.LocalCache;
import app.core.CustomerManager;
import app.core.PalmDataGenerator;
import app.util.StringUtil;

/** The palm reading screen, opened the way CameraActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class PalmLoadingActivityTest {
    /**
     * Starts empty in each test, since JUnit makes a new instance per test; launch() appends to
     * it, so calling launch() twice in one test would leave 42 points.
     */
    private final List<List<Integer>> points = new ArrayList<>();

    private PalmLoadingActivity launch() {
        // 21 landmarks as the hand analysis returns them: wrist, then four per finger.
        points.add(Arrays.asList(200, 560));
        // Point i+1 sits at x = 80 + (i / 4) * 60 and y = 480 - (i % 4) * 80, so each group of
        // four climbs one column: i = 0..3 give (80, 480), (80, 400), (80, 320), (80, 240). The
        // tips, points 4, 8, 12, 16 and 20, all end at y = 240 with x of 80, 140, 200, 260 and
        // 320.
        for (int i = 0; i < 20; i++) points.add(Arrays.asList(80 + i / 4 * 60, 480 - i % 4 * 80));
        // The 400 by 600 size holds every landmark (x at most 320, y at most 560) and matches the
        // imageWidth and imageHeight the drawing test sets.
        LocalCache.getInstance(RuntimeEnvironment.getApplication()).bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PalmLoadingActivity.class);
        // List.toString gives the text form [[200, 560], [80, 480], ...], which travels under the
        // palm_old_data extra.
        intent.putExtra("palm_old_data", points.toString());
        return Robolectric.buildActivity(PalmLoadingActivity.class, intent).setup().get();
    }

    /**
     * Collects the describe text of every entry in a JSON asset, so a test can accept whichever
     * entry the screen shows rather than one fixed text.
     */
    private static List<String> texts(String asset) {
        List<String> texts = new ArrayList<>();
        for (PalmResult r : new Gson().fromJson(StringUtil.readAssetFile(RuntimeEnvironment.getApplication(), asset), PalmResult[].class))
            texts.add(r.describe);
        return texts;
    }

    @Test
    @Config(qualifiers = "fr")
    public void readingInDeviceLanguageIsDrawnOverThePointsAndStaysLocked() {
        PalmLoadingActivity a = launch();
        assertTrue(texts("PalmData/Overviews/overview_fr.json").contains(a.tv_overview_detail.getText().toString()));
        int score = Integer.parseInt(a.tv_overview_rating.getText().toString());
        assertTrue(score >= 70 && score <= 100);
        // The tip must be the level PalmDataGenerator gives for exactly the parsed score, which
        // must lie between 70 and 100.
        assertEquals(PalmDataGenerator.getInstance().getScoreLevel(score), a.tv_oveview_tip.getText().toString());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        HandScan scan = a.mPalmDrawView.handScan;
        assertEquals(View.VISIBLE, scan.getVisibility());
        // Robolectric runs an INFINITE animator one round only: give the scan the rounds a device would.
        while (scan.repeatCount < 4) scan.animatorListener.onAnimationRepeat(scan.animator);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ResultLinesAdapter.MyViewHolder love = (ResultLinesAdapter.MyViewHolder) a.line_recycler.findViewHolderForAdapterPosition(0);
        assertTrue(texts("PalmData/Line/Love/line_love_fr.json").contains(love.tv_detail.getText().toString()));
        assertEquals(5, a.finger_recycler.getAdapter().getItemCount());
        // The finger lines went out from the analysed tips, then the lightning, scan and line labels ran.
        assertEquals(Arrays.asList(points.get(20), points.get(16), points.get(12), points.get(8), points.get(4)),
                a.mPalmDrawView.oldPointView.completedPoints);
        assertEquals(2, a.mPalmDrawView.oldPointView.thumbPath.size());
        assertEquals(View.VISIBLE, a.mPalmDrawView.line_fate.getVisibility());
        // A finished run leaves the counter at 100, the progress bar hidden, the back button shown
        // and page_all no longer intercepting touches.
        assertEquals(100, a.movingNumber.currentValue);
        assertEquals(View.INVISIBLE, a.mMyProgressbar.getVisibility());
        assertEquals(View.VISIBLE, a.btn_back.getVisibility());
        assertFalse(a.page_all.intercept);
        // Not pro: the texts stay under frosted glass and the unlock button shows.
        assertEquals(View.VISIBLE, a.btn_show.getVisibility());
        assertEquals(View.VISIBLE, a.fglass_img.getVisibility());
        assertEquals(View.VISIBLE, love.fglass_img.getVisibility());
    }

    /**
     * Builds both point views in code and draws them on a 400 by 600 canvas; there is no
     * assertion, so the test passes as long as neither draw throws. CoordResult is an inner class,
     * so the empty one is made through a NewPalmBean instance.
     */
    @Test
    public void pointViewsBuiltInCodeDrawAsInflatedOnesDo() {
        PalmLoadingActivity a = launch();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        NewPointView lines = new NewPointView(a);
        lines.coordResult = new NewPalmBean().new CoordResult();
        lines.imageWidth = 400;
        lines.imageHeight = 600;
        lines.draw(canvas);
        OldPointView dots = new OldPointView(a);
        dots.imageWidth = 400;
        dots.imageHeight = 600;
        dots.loadPoints(points, 400, 600);
        dots.draw(canvas);
    }

    /**
     * A non-pro back press opens lockBackDialog instead of leaving. Subscribing starts
     * OpenProActivity with source 7 and keeps the screen open, while a second back followed by the
     * close button dismisses the dialog and finishes.
     */
    @Test
    public void backForNonProOffersProThenClosesThroughTheLockDialog() {
        PalmLoadingActivity a = launch();
        a.onBackPressed();
        assertTrue(a.lockBackDialog.isShowing());
        a.lockBackDialog.btn_subscribe.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OpenProActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("source", 0));
        assertFalse(a.isFinishing());

        a.onBackPressed();
        a.lockBackDialog.vip_button_close.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.lockBackDialog.isShowing());
        assertTrue(a.isFinishing());
    }

    /**
     * The pro message changes nothing while the customer is not pro. Once a customer with is_vip
     * true is stored under palmreader_customers_info and CustomerManager reloads it, the same
     * message hides every frosted glass and the unlock button, and back finishes without
     * lockBackDialog ever being made.
     */
    @Test
    public void openProMessageUnlocksOnceCustomerIsPro() {
        PalmLoadingActivity a = launch();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        EventBus.getDefault().post(new OpenProMessage());
        assertEquals(View.VISIBLE, a.fglass_img.getVisibility());

        LocalCache.getInstance(a).editor.putString("palmreader_customers_info", "{\"device_id\":\"d1\",\"is_vip\":true}").commit();
        CustomerManager.getInstance().loadCustomer();
        EventBus.getDefault().post(new OpenProMessage());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, a.fglass_img.getVisibility());
        assertEquals(View.INVISIBLE, a.btn_show.getVisibility());
        ResultLinesAdapter.MyViewHolder love = (ResultLinesAdapter.MyViewHolder) a.line_recycler.findViewHolderForAdapterPosition(0);
        assertEquals(View.INVISIBLE, love.fglass_img.getVisibility());

        a.onBackPressed();
        assertNull(a.lockBackDialog);
        assertTrue(a.isFinishing());
    }
}
