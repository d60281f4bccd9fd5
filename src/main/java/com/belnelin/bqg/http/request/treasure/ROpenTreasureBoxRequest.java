/*
 * Request carrying the id integer given to its constructor.
 */
package com.belnelin.bqg.http.request.treasure;

import com.belnelin.bqg.http.request.BaseRequest;

public class ROpenTreasureBoxRequest extends BaseRequest {
    public int id;

    public ROpenTreasureBoxRequest(int id) {
        this.id = id;
    }
}
