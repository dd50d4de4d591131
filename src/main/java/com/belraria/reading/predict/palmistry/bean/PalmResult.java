/*
 * Holds a single describe string for one palm result.
 */
package com.belraria.reading.predict.palmistry.bean;

public class PalmResult {
    public String describe;
}
