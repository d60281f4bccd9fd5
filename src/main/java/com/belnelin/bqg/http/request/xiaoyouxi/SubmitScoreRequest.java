/*
 * Carries the score as a String rather than a number, together with the integer gameType.
 */
package com.belnelin.bqg.http.request.xiaoyouxi;

import com.belnelin.bqg.http.request.BaseRequest;

public class SubmitScoreRequest extends BaseRequest {
    public String score;
    public int gameType;

    public SubmitScoreRequest(String score, int gameType) {
        this.score = score;
        this.gameType = gameType;
    }
}
