/*
 * Request carrying type, page and pageSize on top of BaseRequest; the constructor stores all three
 * without range checks.
 */
package com.belnelin.bqg.cpl.request;

import com.belnelin.bqg.http.request.BaseRequest;

public class RCplGameBangRequest extends BaseRequest {
    public int type;
    public int page;
    public int pageSize;

    public RCplGameBangRequest(int type, int page, int pageSize) {
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
    }
}
