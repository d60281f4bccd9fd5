/*
 * Request carrying a userId integer, which the constructor stores without any check.
 */
package com.belnelin.bqg.http.request.home;

import com.belnelin.bqg.http.request.BaseRequest;

public class RMainZhedieRequest extends BaseRequest {
    public int userId;

    public RMainZhedieRequest(int userId) {
        this.userId = userId;
    }
}
