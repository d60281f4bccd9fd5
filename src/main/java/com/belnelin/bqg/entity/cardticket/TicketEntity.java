/*
 * Holds a float voucherNum and an int voucherScope.
 */
package com.belnelin.bqg.entity.cardticket;

import java.io.Serializable;

public class TicketEntity implements Serializable {
    public float voucherNum;
    public int voucherScope;
}
