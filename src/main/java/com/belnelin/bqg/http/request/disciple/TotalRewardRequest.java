/*
 * Paged request like DiscipleRequest, carrying page and pageSize exactly as the constructor
 * receives them.
 */
package com.belnelin.bqg.http.request.disciple;

import com.belnelin.bqg.http.request.BaseRequest;

public class TotalRewardRequest extends BaseRequest {
    public int page;
    public int pageSize;

    public TotalRewardRequest(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
