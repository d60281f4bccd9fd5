/*
 * Carries the installed versionCode; ActionGuard.checkUpdate sends 0 when the package lookup
 * fails.
 */
package com.belnelin.bqg.http.request.my;

import com.belnelin.bqg.http.request.BaseRequest;

public class RCheckUpdateRequest extends BaseRequest {
    public int versionCode;

    public RCheckUpdateRequest(int versionCode) {
        this.versionCode = versionCode;
    }
}
