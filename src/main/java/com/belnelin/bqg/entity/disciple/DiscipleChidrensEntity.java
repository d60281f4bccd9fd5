/*
 * One record holding a status code, description, float money and a long createTime.
 */
package com.belnelin.bqg.entity.disciple;

import java.io.Serializable;

public class DiscipleChidrensEntity implements Serializable {
    public int status;
    public String desc;
    public float money;
    public long createTime;
}
