/*
 * Request carrying one integer, type, copied from its constructor.
 */
package com.belnelin.bqg.http.request.g28;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetG28MyAutoRequest extends BaseRequest {
    public int type;

    public RGetG28MyAutoRequest(int type) {
        this.type = type;
    }
}
