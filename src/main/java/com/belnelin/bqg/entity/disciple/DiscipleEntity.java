/*
 * Summary record with two counts, a nickname and face URL, total income, a list of
 * DiscipleChidrensEntity records, and viewType and isOpen.
 */
package com.belnelin.bqg.entity.disciple;

import java.io.Serializable;
import java.util.List;

public class DiscipleEntity implements Serializable {
    public int recomNum;
    public int validNumAll;
    public String userIdNickName;
    public String userIdFaceUrl;
    public float incomeAll;
    public List<DiscipleChidrensEntity> recomIncomList;
    public int viewType;
    public boolean isOpen;

    public DiscipleEntity() {
    }

    /**
     * Sets every field except isOpen, which stays false; the list reference is stored as passed,
     * so later changes to it show through this object.
     */
    public DiscipleEntity(int recomNum, int validNumAll, String userIdNickName, String userIdFaceUrl, float incomeAll, List<DiscipleChidrensEntity> recomIncomList, int viewType) {
        this.recomNum = recomNum;
        this.validNumAll = validNumAll;
        this.userIdNickName = userIdNickName;
        this.userIdFaceUrl = userIdFaceUrl;
        this.incomeAll = incomeAll;
        this.recomIncomList = recomIncomList;
        this.viewType = viewType;
    }
}
