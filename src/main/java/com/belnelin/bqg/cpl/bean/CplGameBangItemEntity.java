/*
 * Serializable item with a face URL and content text, listed by CplGameBangResult.
 */
package com.belnelin.bqg.cpl.bean;

import java.io.Serializable;

public class CplGameBangItemEntity implements Serializable {
    public String faceUrl;
    public String content;
}
