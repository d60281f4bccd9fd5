/*
 * Holds an int id and a url string.
 */
package com.belnelin.bqg.entity.xiaoyouxi;

import java.io.Serializable;

public class NanfengGaneCommenEntity implements Serializable {
    public int id;
    public String url;
}
