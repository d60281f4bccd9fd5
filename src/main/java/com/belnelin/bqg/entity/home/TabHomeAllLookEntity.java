/*
 * Holds a face URL and a content string.
 */
package com.belnelin.bqg.entity.home;

import java.io.Serializable;

public class TabHomeAllLookEntity implements Serializable {
    public String faceUrl;
    public String content;
}
