/*
 * Carries the type integer that ActionGuard.checkTreasureBox passes straight through from its own
 * caller.
 */
package com.belnelin.bqg.http.request.treasure;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetTreasureBoxShowRequest extends BaseRequest {
    public int type;

    public RGetTreasureBoxShowRequest(int type) {
        this.type = type;
    }
}
