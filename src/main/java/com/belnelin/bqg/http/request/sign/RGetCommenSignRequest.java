/*
 * Field-less request type; only its class tells it apart.
 */
package com.belnelin.bqg.http.request.sign;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetCommenSignRequest extends BaseRequest {
}
