package app.palm.api.model;

import u797.u858.u8ab.u802;
import u797.u858.u8ab.ua17;

/**
 * Adds a retryCount field to u802; taskBag goes straight to the super class.
 */
public class ApiCallWrapper extends u802 {

    public int retryCount;

    public ApiCallWrapper(ua17 taskBag, int retryCount){
        super(taskBag);
        this.retryCount = retryCount;
    }
}
