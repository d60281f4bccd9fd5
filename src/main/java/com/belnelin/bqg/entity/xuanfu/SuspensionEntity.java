/*
 * Serializable entity type with no fields, so its instances carry no state.
 */
package com.belnelin.bqg.entity.xuanfu;

import java.io.Serializable;

public class SuspensionEntity implements Serializable {
}
