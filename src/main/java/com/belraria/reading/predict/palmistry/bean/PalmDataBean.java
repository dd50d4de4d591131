package com.belraria.reading.predict.palmistry.bean;

/**
 * ResultLinesAdapter draws each score as a percent of its bar width. A score from 0 to 100 fits
 * the bar, and a larger one overflows it.
 */
public class PalmDataBean{
    public String life;//生命线
    public String love;//爱情线
    public String ambition;//抱负
    public String relation;//交际力
    public String power;//洞察力
    public String identify;//自我认同
    public String overviews;//概述
    public String career;//事业线
    public String fate;//感情、热情、激情

    public int lifeScore;//生命线
    public int loveScore;//爱情线
    public int ambitionScore;//抱负
    public int relationScore;//交际力
    public int powerScore;//洞察力
    public int identifyScore;//自我认同
    public int overviewsScore;//概述
    public int careerScore;//事业线
    public int fateScore;//感情、热情、激情

    public String creativity;
    public int creativityScore;
}
