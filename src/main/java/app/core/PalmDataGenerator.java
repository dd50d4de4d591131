/*
 * Builds a randomized palm reading. The singleton fixes its language once from the system locale,
 * falling back to "en" when the language is not listed. createBean chooses a random index for each
 * line and finger category, loads that category's JSON asset for the language and takes the
 * description at that index. It also draws scores from 70 to 100, plus an overview score averaged
 * from the other nine. getScoreLevel maps such a score to a label.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.bean.PalmDataBean;
import com.belraria.reading.predict.palmistry.bean.PalmResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.util.StringUtil;

public class PalmDataGenerator {

    /**
     * Only these language codes have asset files; any other system language is replaced by "en" in
     * the constructor.
     */
    public String[] languages = {
            "ar", "da", "de", "en", "es", "fr", "it", "ja", "ms", "nl", "no", "pt", "sv", "th", "zh"
    };
    public String language;
    /**
     * Set by the constructor; it stays false when the system language had to be replaced.
     */
    public boolean supported = false;

    public String getSystemLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = PalmistryApp.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = PalmistryApp.instance.getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }

    /**
     * The index fields are overwritten on every call, so they always describe the most recent
     * bean. Each bound must not exceed the entry count of its JSON array, or parseDescription
     * fails on the lookup.
     */
    public PalmDataBean createBean() {
        // nextInt(3) gives 0 to 2, nextInt(5) gives 0 to 4 and nextInt(6) gives 0 to 5.
        ambitionIndex = random.nextInt(3);
        creativityIndex = random.nextInt(3);
        identifyIndex = random.nextInt(3);

        powerIndex = random.nextInt(5);
        relationIndex = random.nextInt(5);

        overviewsIndex = random.nextInt(6);
        careerIndex = random.nextInt(5);
        fateIndex = random.nextInt(3);
        lifeIndex = random.nextInt(3);
        loveIndex = random.nextInt(3);
        PalmDataBean bean = new PalmDataBean();
        // each text is loaded from the json asset for the current language
        bean.career = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Line/Career/line_career_"),
                language, ".json", PalmistryApp.instance), careerIndex);
        bean.fate = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Line/Fate/line_fate_"),
                language, ".json", PalmistryApp.instance), fateIndex);
        bean.life = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Line/Life/line_life_"),
                language, ".json", PalmistryApp.instance), lifeIndex);
        bean.love = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Line/Love/line_love_"),
                language, ".json", PalmistryApp.instance), loveIndex);
        bean.overviews = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Overviews/overview_"),
                language, ".json", PalmistryApp.instance), overviewsIndex);
        bean.ambition = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Finger/Ambition/finger_ambition_"),
                language, ".json", PalmistryApp.instance), ambitionIndex);
        bean.relation = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Finger/Relation/finger_relation_"),
                language, ".json", PalmistryApp.instance), relationIndex);
        bean.creativity = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Finger/Creativity/finger_creativity_"),
                language, ".json", PalmistryApp.instance), creativityIndex);
        bean.power = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Finger/Power/finger_power_"),
                language, ".json", PalmistryApp.instance), powerIndex);
        bean.identify = parseDescription(StringUtil.readAssetJson(StringUtil.newBuilder("PalmData/Finger/Identify/finger_identify_"),
                language, ".json", PalmistryApp.instance), identifyIndex);

        // nextInt(100) gives 0 to 99, and % 31 folds that to 0 to 30, so each score lies in 70 to
        // 100; for example 95 % 31 = 2 gives 72.
        int ambitionScore = random.nextInt(100) % 31 + 70;
        int creativityScore = random.nextInt(100) % 31 + 70;
        int identifyScore = random.nextInt(100) % 31 + 70;
        int lifeScore = random.nextInt(100) % 31 + 70;
        int loveScore = random.nextInt(100) % 31 + 70;
        int careerScore = random.nextInt(100) % 31 + 70;
        int fateScore = random.nextInt(100) % 31 + 70;
        int relationScore = random.nextInt(100) % 31 + 70;
        int powerScore = random.nextInt(100) % 31 + 70;
        // Integer division truncates, e.g. nine scores summing to 770 give 85.
        int overviewsScore = (ambitionScore + creativityScore + identifyScore + relationScore + powerScore
                + careerScore + lifeScore + loveScore + fateScore) / 9;


        bean.ambitionScore = ambitionScore;
        bean.creativityScore = creativityScore;
        bean.identifyScore = identifyScore;
        bean.relationScore = relationScore;
        bean.powerScore = powerScore;

        bean.overviewsScore = overviewsScore;
        bean.lifeScore = lifeScore;
        bean.loveScore = loveScore;
        bean.fateScore = fateScore;
        bean.careerScore = careerScore;
        return bean;
    }

    /**
     * Bands: 70 to 79 is Good, 80 to 89 is Great, 100 is Perfect, and every other value falls
     * through to Excellent, which covers 90 to 99 among the generated scores.
     */
    public String getScoreLevel(int score) {
        if (score < 70 || score >= 80) {
            if (score >= 80 && score < 90) {
                return "Great";
            }
            if (score == 100) {
                return "Perfect";
            }
        } else {
            return "Good";
        }
        return "Excellent";
    }

    public int ambitionIndex;
    public int creativityIndex;
    public int identifyIndex;

    public int lifeIndex;
    public int loveIndex;
    public int fateIndex;
    public int relationIndex;
    public int powerIndex;
    public int overviewsIndex;
    public int careerIndex;

    public static PalmDataGenerator instance;

    /**
     * Double-checked creation under the class lock; the field is not volatile.
     */
    public static PalmDataGenerator getInstance() {
        if (instance == null) {
            synchronized (PalmDataGenerator.class) {
                if (instance == null) {
                    instance = new PalmDataGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * The language check runs only here, so a locale change after the first getInstance has no
     * effect on the singleton.
     */
    public PalmDataGenerator() {
        language = getSystemLanguage();
        for (int i = 0; i < languages.length; i++) {
            if (language.equals(languages[i])) {
                supported = true;
                break;
            }
        }
        if (!supported) {
            language = "en";
        }
        random = new Random();
    }

    public Random random;

    /**
     * Empty or null JSON yields an empty description; otherwise the text parses as a list of
     * PalmResult, and the entry at index supplies its describe text.
     */
    public String parseDescription(String json, int index) {
        String description = "";
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<PalmResult>>() {
            }.getType();
            List<PalmResult> palmResultList = gson.fromJson(json, type);
            description = palmResultList.get(index).describe;
        }
        return description;
    }

}
