/*
 * Holds user id, nickname, face URL, a float balance and an isNew flag.
 */
package com.belnelin.bqg.entity.my;

import java.io.Serializable;

public class UserEntity implements Serializable {
    public int userId;
    public String nickName;
    public String faceUrl;
    public float balance;
    public boolean isNew;
}
