/*
 * Result whose data maps keys to values; ActionGuard.fetchConfig reads the map and saves it.
 */
package com.belnelin.bqg.http.result;

import java.util.Map;

public class ConfigResult extends BaseResult {
    public Map<String, String> data;
}
