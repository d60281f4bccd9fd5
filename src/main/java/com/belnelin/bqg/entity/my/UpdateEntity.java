/*
 * Holds a hasUpdate flag with a URL and content text.
 */
package com.belnelin.bqg.entity.my;

import java.io.Serializable;

public class UpdateEntity implements Serializable {
    public boolean hasUpdate;
    public String url;
    public String content;
}
