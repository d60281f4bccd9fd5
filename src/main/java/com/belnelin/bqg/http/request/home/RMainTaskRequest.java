/*
 * Request carrying a page number, stored exactly as the constructor receives it.
 */
package com.belnelin.bqg.http.request.home;

import com.belnelin.bqg.http.request.BaseRequest;

public class RMainTaskRequest extends BaseRequest {
    public int page;

    public RMainTaskRequest(int page) {
        this.page = page;
    }
}
