/*
 * Ranking entry with user fields, money, an isZhankai flag and a list of nested Item entries.
 */
package com.belnelin.bqg.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeBangEntity implements Serializable {
    public int userId;
    public String nickName;
    public String faceUrl;
    public float money;
    public boolean isZhankai;
    public List<Item> list;

    /**
     * Each Item pairs a title with a float money value.
     */
    public static class Item implements Serializable {
        public String title;
        public float money;
    }
}
