/*
 * Response type for invite totals: BaseResult's shared fields plus a Data object holding two int
 * counts and two float amounts.
 */
package com.belnelin.bqg.http.result.invite;

import com.belnelin.bqg.http.result.BaseResult;
import java.io.Serializable;

public class InviteRecomResult extends BaseResult {
    public Data data;

    public static class Data implements Serializable {
        public int recomNumAll;
        public int validNumAll;
        public float incomeAll;
        public float incomeWaitAll;
    }
}
