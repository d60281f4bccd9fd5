/*
 * Pairs a name with a permission string; the empty constructor leaves both null.
 */
package com.belnelin.bqg.entity;

import java.io.Serializable;

public class PermissionEntity implements Serializable {
    public String name;
    public String permission;

    public PermissionEntity() {
    }

    public PermissionEntity(String name, String permission) {
        this.name = name;
        this.permission = permission;
    }
}
