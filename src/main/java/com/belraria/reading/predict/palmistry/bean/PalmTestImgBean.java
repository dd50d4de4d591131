/*
 * Builds, in its constructor, a fixed table of image paths for four test categories. Career, life,
 * love and wisdom each get three questions with five paths apiece. Paths follow
 * PalmTestData/<Category>/<category>_qus<question>_<n>, so career.get(1).get(2) is
 * "PalmTestData/Career/career_qus2_3".
 */
package com.belraria.reading.predict.palmistry.bean;

import java.util.ArrayList;
import java.util.List;

public class PalmTestImgBean {
    public static final String TESTTYEP="test_type";
    //占卜类型
    public static final int CAREER=1;//事业
    public static final int LIFE=2;//生命
    public static final int LOVE=3;//爱情
    public static final int WISDOM=4;//智慧

    /**
     * The outer index is the question (0 to 2) and the inner index is the path (0 to 4); all four
     * tables have this 3 by 5 shape after construction.
     */
    public List<List<String>> career;
    public List<List<String>> life;
    public List<List<String>> love;
    public List<List<String>> wisdom;


    /**
     * Lists start empty and are filled in question order, so the add order sets each question's
     * index.
     */
    public PalmTestImgBean(){
        // Mutable ArrayLists in public fields, so callers can add or replace entries after
        // construction.
        career=new ArrayList<>();
        life=new ArrayList<>();
        love=new ArrayList<>();
        wisdom=new ArrayList<>();

        // career1 becomes index 0 of career; its five paths end in _1 to _5, so path index i holds
        // suffix i+1.
        List<String> career1=new ArrayList<>();
        // Each entry is a bare path with no file extension.
        career1.add("PalmTestData/Career/career_qus1_1");
        career1.add("PalmTestData/Career/career_qus1_2");
        career1.add("PalmTestData/Career/career_qus1_3");
        career1.add("PalmTestData/Career/career_qus1_4");
        career1.add("PalmTestData/Career/career_qus1_5");
        // Added only after all five of its paths, so the constructor never leaves a question list
        // half filled.
        career.add(career1);

        List<String> career2=new ArrayList<>();
        career2.add("PalmTestData/Career/career_qus2_1");
        career2.add("PalmTestData/Career/career_qus2_2");
        career2.add("PalmTestData/Career/career_qus2_3");
        career2.add("PalmTestData/Career/career_qus2_4");
        career2.add("PalmTestData/Career/career_qus2_5");
        career.add(career2);

        List<String> career3=new ArrayList<>();
        career3.add("PalmTestData/Career/career_qus3_1");
        career3.add("PalmTestData/Career/career_qus3_2");
        career3.add("PalmTestData/Career/career_qus3_3");
        career3.add("PalmTestData/Career/career_qus3_4");
        career3.add("PalmTestData/Career/career_qus3_5");
        career.add(career3);

        // Life questions use the same layout under PalmTestData/Life; for example,
        // life.get(2).get(0) is "PalmTestData/Life/life_qus3_1".
        List<String> life1=new ArrayList<>();
        life1.add("PalmTestData/Life/life_qus1_1");
        life1.add("PalmTestData/Life/life_qus1_2");
        life1.add("PalmTestData/Life/life_qus1_3");
        life1.add("PalmTestData/Life/life_qus1_4");
        life1.add("PalmTestData/Life/life_qus1_5");
        life.add(life1);

        List<String> life2=new ArrayList<>();
        life2.add("PalmTestData/Life/life_qus2_1");
        life2.add("PalmTestData/Life/life_qus2_2");
        life2.add("PalmTestData/Life/life_qus2_3");
        life2.add("PalmTestData/Life/life_qus2_4");
        life2.add("PalmTestData/Life/life_qus2_5");
        life.add(life2);

        List<String> life3=new ArrayList<>();
        life3.add("PalmTestData/Life/life_qus3_1");
        life3.add("PalmTestData/Life/life_qus3_2");
        life3.add("PalmTestData/Life/life_qus3_3");
        life3.add("PalmTestData/Life/life_qus3_4");
        life3.add("PalmTestData/Life/life_qus3_5");
        life.add(life3);

        // Love questions follow the same pattern under PalmTestData/Love.
        List<String> love1=new ArrayList<>();
        love1.add("PalmTestData/Love/love_qus1_1");
        love1.add("PalmTestData/Love/love_qus1_2");
        love1.add("PalmTestData/Love/love_qus1_3");
        love1.add("PalmTestData/Love/love_qus1_4");
        love1.add("PalmTestData/Love/love_qus1_5");
        love.add(love1);

        List<String> love2=new ArrayList<>();
        love2.add("PalmTestData/Love/love_qus2_1");
        love2.add("PalmTestData/Love/love_qus2_2");
        love2.add("PalmTestData/Love/love_qus2_3");
        love2.add("PalmTestData/Love/love_qus2_4");
        love2.add("PalmTestData/Love/love_qus2_5");
        love.add(love2);

        List<String> love3=new ArrayList<>();
        love3.add("PalmTestData/Love/love_qus3_1");
        love3.add("PalmTestData/Love/love_qus3_2");
        love3.add("PalmTestData/Love/love_qus3_3");
        love3.add("PalmTestData/Love/love_qus3_4");
        love3.add("PalmTestData/Love/love_qus3_5");
        love.add(love3);

        // Wisdom questions follow the same pattern; wisdom.get(0).get(4) is
        // "PalmTestData/Wisdom/wisdom_qus1_5".
        List<String> wisdom1=new ArrayList<>();
        wisdom1.add("PalmTestData/Wisdom/wisdom_qus1_1");
        wisdom1.add("PalmTestData/Wisdom/wisdom_qus1_2");
        wisdom1.add("PalmTestData/Wisdom/wisdom_qus1_3");
        wisdom1.add("PalmTestData/Wisdom/wisdom_qus1_4");
        wisdom1.add("PalmTestData/Wisdom/wisdom_qus1_5");
        wisdom.add(wisdom1);

        List<String> wisdom2=new ArrayList<>();
        wisdom2.add("PalmTestData/Wisdom/wisdom_qus2_1");
        wisdom2.add("PalmTestData/Wisdom/wisdom_qus2_2");
        wisdom2.add("PalmTestData/Wisdom/wisdom_qus2_3");
        wisdom2.add("PalmTestData/Wisdom/wisdom_qus2_4");
        wisdom2.add("PalmTestData/Wisdom/wisdom_qus2_5");
        wisdom.add(wisdom2);

        List<String> wisdom3=new ArrayList<>();
        wisdom3.add("PalmTestData/Wisdom/wisdom_qus3_1");
        wisdom3.add("PalmTestData/Wisdom/wisdom_qus3_2");
        wisdom3.add("PalmTestData/Wisdom/wisdom_qus3_3");
        wisdom3.add("PalmTestData/Wisdom/wisdom_qus3_4");
        wisdom3.add("PalmTestData/Wisdom/wisdom_qus3_5");
        wisdom.add(wisdom3);

    }
}
