/*
 * Request type that carries no fields; only its class tells it apart.
 */
package com.belnelin.bqg.http.request;

public class RGetAdVideoRequest extends BaseRequest {
}
