/*
 * Runs each palm quiz through its three questions by clicking answers in the RecyclerView, and
 * checks the result screen it opens and the reset of the continue button between questions. The
 * pick helper lays the list out first, since RecyclerView creates no view holders before a layout
 * pass.
 */
package com.belraria.reading.predict.palmistry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belraria.reading.predict.palmistry.bean.PalmTestImgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PalmTestActivityTest {

    @Test
    public void eachQuizRunsThreeQuestionsToTheResultScreen() {
        // Covers every int from CAREER to WISDOM; each pass builds its own activity and destroys
        // it at the end, so no screen carries over to the next quiz.
        for (int type = PalmTestImgBean.CAREER; type <= PalmTestImgBean.WISDOM; type++) {
            Intent intent = new Intent().putExtra(PalmTestImgBean.TESTTYEP, type);
            ActivityController<PalmTestActivity> controller =
                    Robolectric.buildActivity(PalmTestActivity.class, intent).setup();
            PalmTestActivity activity = controller.get();
            StringBuilder expected = new StringBuilder();
            for (int question = 0; question < 3; question++) {
                assertEquals((question + 1) + "/3", activity.mToolbarTitle.getText().toString());
                assertEquals(5, activity.mRecyclerView.getAdapter().getItemCount());
                // Question n picks position n (1, 2, 3), and the expected result grows by that
                // answer's text followed by two newlines, for example questions[0][1] after the
                // first question.
                pick(activity, question + 1);
                assertTrue(activity.mBtnContinue.isClickable());
                expected.append(activity.questions.get(question).get(question + 1)).append("\n\n");
                activity.mBtnContinue.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, activity.palmScan.getVisibility());
            // After the third continue the scan shows, and three seconds of looper time let the
            // result screen start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent result = shadowOf(activity).getNextStartedActivity();
            assertEquals(PalmTestResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(type, result.getIntExtra("test_type", 0));
            assertEquals(expected.toString(), result.getStringExtra("result"));
            assertTrue(activity.isFinishing());
            controller.destroy();
        }
    }

    @Test
    public void continueIsDisabledUntilTheNextAnswerIsPicked() {
        Intent intent = new Intent().putExtra(PalmTestImgBean.TESTTYEP, PalmTestImgBean.LOVE);
        PalmTestActivity activity = Robolectric.buildActivity(PalmTestActivity.class, intent).setup().get();
        assertFalse(activity.mBtnContinue.isClickable());
        pick(activity, 0);
        activity.mBtnContinue.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After continue, the selection is cleared to -1 and the list already shows the second
        // love question's images.
        assertFalse(activity.mBtnContinue.isClickable());
        assertEquals(-1, activity.adapter.selectedPosition);
        assertEquals("PalmTestData/Love/love_qus2_1", activity.adapter.imageNames.get(0));
    }

    /**
     * Measures the list and lays it out at 1080 by 4000 so the wanted row has a view holder, then
     * clicks that row's item_all view.
     */
    private static void pick(PalmTestActivity activity, int position) {
        activity.mRecyclerView.measure(0, 0);
        activity.mRecyclerView.layout(0, 0, 1080, 4000);
        activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(com.belraria.reading.predict.palmistry.R.id.item_all).performClick();
    }
}
