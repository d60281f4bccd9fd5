/*
 * Request carrying wxCode, bqgCode and deviceId from its constructor; the two strings are stored
 * even when null.
 */
package com.belnelin.bqg.http.request;

public class RGetWxRequest extends BaseRequest {
    public String wxCode;
    public int bqgCode;
    public String deviceId;

    public RGetWxRequest(String wxCode, int bqgCode, String deviceId) {
        this.wxCode = wxCode;
        this.bqgCode = bqgCode;
        this.deviceId = deviceId;
    }
}
