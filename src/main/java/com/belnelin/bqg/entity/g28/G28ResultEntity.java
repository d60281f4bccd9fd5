/*
 * Holds a period number qi and a sum sumn, with three tests on sumn.
 */
package com.belnelin.bqg.entity.g28;

import java.io.Serializable;

public class G28ResultEntity implements Serializable {
    public long qi;
    public int sumn;

    public boolean isBig() {
        return sumn >= 14;
    }

    public boolean isSingle() {
        return sumn % 2 == 1;
    }

    /**
     * Both ends count: 10 and 17 are center, 9 and 18 are not.
     */
    public boolean isCenter() {
        return sumn >= 10 && sumn <= 17;
    }
}
