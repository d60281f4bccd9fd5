/*
 * Request type with no fields; an instance carries no data of its own.
 */
package com.belnelin.bqg.http.request;

public class RGetAdVideoRewardRequest extends BaseRequest {
}
