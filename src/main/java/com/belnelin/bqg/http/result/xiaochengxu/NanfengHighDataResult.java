/*
 * Response type whose Serializable Data holds two long values, score and sort, beside BaseResult's
 * shared fields.
 */
package com.belnelin.bqg.http.result.xiaochengxu;

import com.belnelin.bqg.http.result.BaseResult;
import java.io.Serializable;

public class NanfengHighDataResult extends BaseResult {
    public Data data;

    public static class Data implements Serializable {
        public long score;
        public long sort;
    }
}
