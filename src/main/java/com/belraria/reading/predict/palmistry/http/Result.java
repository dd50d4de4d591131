/*
 * A generic holder for a decrypted reply, with its code, its message and a typed data payload,
 * each read through a getter.
 */
package com.belraria.reading.predict.palmistry.http;

/**
 * The decrypted reply: code 0 is success, data holds the API's result.
 */
public class Result<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
