/*
 * Shared HTTP timeout constants, both set to 15.
 */
package com.cz.kit.http;

public interface HttpConfig {
    int HTTP_CONNECT_TIME_OUT = 15;
    int HTTP_READ_TIME_OUT = 15;
}
