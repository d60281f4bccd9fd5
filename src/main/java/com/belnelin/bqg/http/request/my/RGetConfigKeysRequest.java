/*
 * Keeps the keys array by reference, so later changes to the caller's array show up here.
 */
package com.belnelin.bqg.http.request.my;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetConfigKeysRequest extends BaseRequest {
    public String[] keys;

    public RGetConfigKeysRequest(String[] keys) {
        this.keys = keys;
    }
}
