/*
 * Request carrying type, id, modelName, nums, winTo and lossTo in constructor order. nums is a
 * single String, stored as given with no parsing or checking.
 */
package com.belnelin.bqg.http.request.g28;

import com.belnelin.bqg.http.request.BaseRequest;

public class RSaveMoshiRequest extends BaseRequest {
    public int type;
    public int id;
    public String modelName;
    public String nums;
    public int winTo;
    public int lossTo;

    public RSaveMoshiRequest(int type, int id, String modelName, String nums, int winTo, int lossTo) {
        this.type = type;
        this.id = id;
        this.modelName = modelName;
        this.nums = nums;
        this.winTo = winTo;
        this.lossTo = lossTo;
    }
}
