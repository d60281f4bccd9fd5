/*
 * Field-less request type; an instance carries no data of its own.
 */
package com.belnelin.bqg.http.request.task;

import com.belnelin.bqg.http.request.BaseRequest;

public class RGetTaskTopRequest extends BaseRequest {
}
