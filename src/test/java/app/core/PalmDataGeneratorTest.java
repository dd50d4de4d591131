/*
 * Checks PalmDataGenerator under Robolectric. The generator takes its language from the device
 * qualifiers and falls back to English for one it does not list. The bean it builds takes its
 * career and identify texts from that language's asset JSON at the generator's own indexes, and
 * its scores fall in 70 to 100, named by band.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.bean.PalmDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.StringUtil;

@RunWith(RobolectricTestRunner.class)
public class PalmDataGeneratorTest {

    /**
     * A new generator is built on each call so it reads the current qualifiers. The expected texts
     * are parsed again from the same asset files with the indexes the generator chose, so the
     * check holds whichever index was picked.
     */
    private static void assertReadingFrom(String language) {
        PalmDataGenerator generator = new PalmDataGenerator();
        assertEquals(language, generator.language);
        PalmDataBean bean = generator.createBean();
        String careers = StringUtil.readAssetJson("PalmData/Line/Career/line_career_", language, ".json", PalmistryApp.instance);
        assertEquals(generator.parseDescription(careers, generator.careerIndex), bean.career);
        String identities = StringUtil.readAssetJson("PalmData/Finger/Identify/finger_identify_", language, ".json", PalmistryApp.instance);
        assertEquals(generator.parseDescription(identities, generator.identifyIndex), bean.identify);
        assertTrue(!bean.overviews.isEmpty() && !bean.love.isEmpty() && !bean.power.isEmpty());
        for (int score : new int[]{bean.lifeScore, bean.careerScore, bean.powerScore, bean.overviewsScore}) {
            assertTrue(score >= 70 && score <= 100);
        }
    }

    @Test
    @Config(qualifiers = "ja")
    public void readingComesFromTheDeviceLanguage() {
        assertReadingFrom("ja");
        // The helper builds its generator after this change, so the second check sees the new
        // qualifier.
        RuntimeEnvironment.setQualifiers("de");
        assertReadingFrom("de");
    }

    @Test
    @Config(qualifiers = "ko")
    public void unlistedLanguageFallsBackToEnglish() {
        assertReadingFrom("en");
    }

    @Test
    public void scoreLevelsFollowTheirBands() {
        PalmDataGenerator generator = new PalmDataGenerator();
        // 79 and 80 sit on either side of the Good/Great boundary, and 99 and 100 on either side
        // of the Excellent/Perfect one.
        assertEquals("Good", generator.getScoreLevel(79));
        assertEquals("Great", generator.getScoreLevel(80));
        assertEquals("Excellent", generator.getScoreLevel(99));
        assertEquals("Perfect", generator.getScoreLevel(100));
    }
}
