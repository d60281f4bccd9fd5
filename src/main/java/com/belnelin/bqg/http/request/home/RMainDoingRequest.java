/*
 * Request type with no fields; only its class identifies it.
 */
package com.belnelin.bqg.http.request.home;

import com.belnelin.bqg.http.request.BaseRequest;

public class RMainDoingRequest extends BaseRequest {
}
