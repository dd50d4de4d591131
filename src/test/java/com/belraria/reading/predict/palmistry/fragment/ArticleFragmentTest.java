/*
 * Starts MainActivity in French and checks the article list: the first article is free and the
 * second carries the pro badge. Tapping the locked one opens ChromeActivity with is_lock set, and
 * that screen keeps its page under the lock once loading finishes.
 */
package com.belraria.reading.predict.palmistry.fragment;

import static com.belraria.reading.predict.palmistry.TestPalmistryApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.activity.ChromeActivity;
import com.belraria.reading.predict.palmistry.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {

    @Test
    @Config(qualifiers = "fr")
    public void articlesInTheDeviceLanguageOpenLockedForANonProUser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_article_recycler);
        // Rows are read only after waitFor sees three items; the list is then laid out so that
        // positions 0 and 1 have view holders.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View free = list.findViewHolderForAdapterPosition(0).itemView;
        View locked = list.findViewHolderForAdapterPosition(1).itemView;
        // The French title shows the list was filled in the device language.
        assertEquals("Ce que dit votre ligne de vie", ((TextView) free.findViewById(R.id.article_title)).getText().toString());
        assertEquals(View.INVISIBLE, free.findViewById(R.id.img_pro).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.img_pro).getVisibility());

        locked.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChromeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("is_lock", false));

        ChromeActivity chrome = Robolectric.buildActivity(ChromeActivity.class, open).setup().get();
        assertEquals("https://articles.backend.example/fr/heart-line.html", shadowOf(chrome.chrome).getLastLoadedUrl());
        // Robolectric's WebView loads nothing and calls no client callbacks, so the test ends the
        // page load itself by calling onPageFinished with the intent's chrome_url.
        shadowOf(chrome.chrome).getWebViewClient().onPageFinished(chrome.chrome, open.getStringExtra("chrome_url"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chrome.rela_lock.getVisibility());
        assertEquals(View.VISIBLE, chrome.fglass_img.getVisibility());
    }
}
