/*
 * Request carrying seven values copied from its constructor in order: type, beginMoshiId, qiNum,
 * douMin and douMax as longs, curMoshiId and status. The constructor does not check that douMin is
 * at most douMax.
 */
package com.belnelin.bqg.http.request.g28;

import com.belnelin.bqg.http.request.BaseRequest;

public class RG28SaveAutoRequest extends BaseRequest {
    public int type;
    public int beginMoshiId;
    public int qiNum;
    public long douMin;
    public long douMax;
    public int curMoshiId;
    public int status;

    public RG28SaveAutoRequest(int type, int beginMoshiId, int qiNum, long douMin, long douMax, int curMoshiId, int status) {
        this.type = type;
        this.beginMoshiId = beginMoshiId;
        this.qiNum = qiNum;
        this.douMin = douMin;
        this.douMax = douMax;
        this.curMoshiId = curMoshiId;
        this.status = status;
    }
}
