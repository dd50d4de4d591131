/*
 * Pairs the "old" result, a list of integer lists, with the "new" NewPalmBean result.
 */
package com.belraria.reading.predict.palmistry.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PalmBean{
    @SerializedName("old")
    public List<List<Integer>> oldData;
    @SerializedName("new")
    public NewPalmBean newData;
}
