/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.belnelin.bqg.entity.task;

import java.io.Serializable;

public class TaskCplGonglueEntity implements Serializable {
}
