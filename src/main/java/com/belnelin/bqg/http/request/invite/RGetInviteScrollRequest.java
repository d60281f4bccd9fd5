/*
 * Request type that declares no fields; only its class tells it apart.
 */
package com.belnelin.bqg.http.request.invite;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetInviteScrollRequest extends BaseRequest {
}
