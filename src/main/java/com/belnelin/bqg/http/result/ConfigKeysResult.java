/*
 * Result whose data field is a List of strings, possibly null.
 */
package com.belnelin.bqg.http.result;

import java.util.List;

public class ConfigKeysResult extends BaseResult {
    public List<String> data;
}
