/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.belnelin.bqg.entity.cardticket;

import java.io.Serializable;

public class CardTomorrowEntity implements Serializable {
}
