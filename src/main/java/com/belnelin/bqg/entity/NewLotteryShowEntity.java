/*
 * Holds a done flag and a message; both getters return the public fields unchanged.
 */
package com.belnelin.bqg.entity;

import java.io.Serializable;

public class NewLotteryShowEntity implements Serializable {
    public boolean done;
    public String msg;

    public boolean isDone() {
        return done;
    }

    public String getMsg() {
        return msg;
    }
}
