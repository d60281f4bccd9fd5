/*
 * Request carrying moshiId and type; the constructor takes moshiId first, then type.
 */
package com.belnelin.bqg.http.request.g28;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetG28MyMoshiRequest extends BaseRequest {
    public int moshiId;
    public int type;

    public RGetG28MyMoshiRequest(int moshiId, int type) {
        this.moshiId = moshiId;
        this.type = type;
    }
}
