/*
 * Holds signList, a list of SignItem entries, each with an int status, a float reward and a day
 * string.
 */
package com.belnelin.bqg.entity.sign;

import java.io.Serializable;
import java.util.List;

public class CommenSignEntity implements Serializable {
    public List<SignItem> signList;

    public static class SignItem implements Serializable {
        public int status;
        public float reward;
        public String day;
    }
}
