/*
 * Holds one commentNoTime string.
 */
package com.belnelin.bqg.entity.invite;

import java.io.Serializable;

public class InvitePollEntity implements Serializable {
    public String commentNoTime;
}
