/*
 * Holds a title and a content string.
 */
package com.belnelin.bqg.entity.invite;

import java.io.Serializable;

public class InviteEntity implements Serializable {
    public String title;
    public String content;
}
