/*
 * Holds a face URL, a nickname and a cash title string.
 */
package com.belnelin.bqg.entity.home;

import java.io.Serializable;

public class TabCashDataEntity implements Serializable {
    public String faceUrl;
    public String nickName;
    public String cashTitle;
}
