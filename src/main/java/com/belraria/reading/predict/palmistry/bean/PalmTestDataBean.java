package com.belraria.reading.predict.palmistry.bean;

import java.util.List;

/**
 * Covers the same four categories as PalmTestImgBean, each a list of per-question string lists,
 * exposed through plain getters and setters. No constructor fills them, so each list stays null
 * until it is set or parsed.
 */
public class PalmTestDataBean {
    public List<List<String>> career;
    public List<List<String>> life;
    public List<List<String>> love;
    public List<List<String>> wisdom;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<List<String>> getCareer() {
        return career;
    }

    public void setCareer(List<List<String>> career) {
        this.career = career;
    }

    public List<List<String>> getLife() {
        return life;
    }

    public void setLife(List<List<String>> life) {
        this.life = life;
    }

    public List<List<String>> getLove() {
        return love;
    }

    public void setLove(List<List<String>> love) {
        this.love = love;
    }

    public List<List<String>> getWisdom() {
        return wisdom;
    }

    public void setWisdom(List<List<String>> wisdom) {
        this.wisdom = wisdom;
    }
}
