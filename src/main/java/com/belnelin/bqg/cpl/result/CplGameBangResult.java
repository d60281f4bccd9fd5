/*
 * Result whose data.list holds CplGameBangItemEntity entries; neither data nor list is initialized
 * here, so both stay null unless set.
 */
package com.belnelin.bqg.cpl.result;

import com.belnelin.bqg.cpl.bean.CplGameBangItemEntity;
import com.belnelin.bqg.http.result.BaseResult;
import java.io.Serializable;
import java.util.List;

public class CplGameBangResult extends BaseResult {
    public Data data;

    public static class Data implements Serializable {
        public List<CplGameBangItemEntity> list;
    }
}
