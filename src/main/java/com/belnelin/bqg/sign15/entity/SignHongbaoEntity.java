/*
 * Serializable type with no fields, so it carries no data of its own.
 */
package com.belnelin.bqg.sign15.entity;

import java.io.Serializable;

public class SignHongbaoEntity implements Serializable {
}
