/*
 * Common result fields; isSuccess reports only the success flag and ignores code and msg.
 */
package com.belnelin.bqg.http.result;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public boolean success;
    public String msg;
    public int code;

    public boolean isSuccess() {
        return success;
    }
}
