/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.belnelin.bqg.entity.xiaoyouxi;

import java.io.Serializable;

public class NanfengGaneCBDataEntity implements Serializable {
}
