/*
 * Carries a reply's raw data string, before it is decoded into a Result.
 */
package com.belraria.reading.predict.palmistry.http;

/**
 * The reply body {"data": "..."}: data is the encrypted Result, Base64 text.
 */
public class BaseResult {
    public String data;

    public String getData() {
        return data;
    }
}
