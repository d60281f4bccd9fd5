/*
 * Common supertype of the request classes; it declares no fields of its own.
 */
package com.belnelin.bqg.http.request;

public class BaseRequest {
}
