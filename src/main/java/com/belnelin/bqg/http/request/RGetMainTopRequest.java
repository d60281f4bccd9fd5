/*
 * Field-less request type; only its class tells it apart.
 */
package com.belnelin.bqg.http.request;

public class RGetMainTopRequest extends BaseRequest {
}
