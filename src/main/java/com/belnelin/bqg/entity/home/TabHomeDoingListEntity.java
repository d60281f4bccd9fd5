/*
 * List entry with type, viewType, adId, title, icon URL and a float reward.
 */
package com.belnelin.bqg.entity.home;

import java.io.Serializable;

public class TabHomeDoingListEntity implements Serializable {
    public int type;
    public int viewType;
    public int adId;
    public String title;
    public String iconUrl;
    public float reward;

    public TabHomeDoingListEntity() {
    }

    /**
     * Sets only viewType; every other field keeps its default of zero or null.
     */
    public TabHomeDoingListEntity(int viewType) {
        this.viewType = viewType;
    }
}
