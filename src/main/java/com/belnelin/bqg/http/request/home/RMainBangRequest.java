/*
 * Request carrying a single day integer passed to its constructor.
 */
package com.belnelin.bqg.http.request.home;

import com.belnelin.bqg.http.request.BaseRequest;

public class RMainBangRequest extends BaseRequest {
    public int day;

    public RMainBangRequest(int day) {
        this.day = day;
    }
}
