/*
 * Request carrying one gameId integer, stored as passed to the constructor.
 */
package com.belnelin.bqg.http.request.xiaoyouxi;

import com.belnelin.bqg.http.request.BaseRequest;

public class HighScoreRequest extends BaseRequest {
    public int gameId;

    public HighScoreRequest(int gameId) {
        this.gameId = gameId;
    }
}
