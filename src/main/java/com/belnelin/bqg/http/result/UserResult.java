/*
 * Result carrying one UserEntity in its data field.
 */
package com.belnelin.bqg.http.result;

import com.belnelin.bqg.entity.my.UserEntity;

public class UserResult extends BaseResult {
    public UserEntity data;
}
