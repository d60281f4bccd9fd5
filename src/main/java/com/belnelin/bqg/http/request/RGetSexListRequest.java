/*
 * Field-less request that ActionGuard.fetchSexList sends through HttpHelper.send.
 */
package com.belnelin.bqg.http.request;

public class RGetSexListRequest extends BaseRequest {
}
