/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.belnelin.bqg.entity;

import java.io.Serializable;

public class ImgEntity implements Serializable {
}
