/*
 * Request type with no fields; only its class tells it apart.
 */
package com.belnelin.bqg.http.request.treasure;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetTreasureBoxListRequest extends BaseRequest {
}
