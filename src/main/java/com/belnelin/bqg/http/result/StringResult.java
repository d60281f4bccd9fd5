/*
 * Result whose data field is a single String value.
 */
package com.belnelin.bqg.http.result;

public class StringResult extends BaseResult {
    public String data;
}
