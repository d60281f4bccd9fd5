/*
 * Paged request carrying the page number and page size given to its constructor.
 */
package com.belnelin.bqg.http.request.disciple;

import com.belnelin.bqg.http.request.BaseRequest;

public class DiscipleRequest extends BaseRequest {
    public int page;
    public int pageSize;

    public DiscipleRequest(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
