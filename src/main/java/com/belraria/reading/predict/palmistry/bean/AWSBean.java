/*
 * Plain string holder for a path prefix, credentials and expiry time.
 */
package com.belraria.reading.predict.palmistry.bean;

import androidx.annotation.Keep;

@Keep
public class AWSBean {
    public String pathPrefix;
    public String key;
    public String secret;
    public String token;
    public String expireTime;
}
