/*
 * Gathers DataChangeStruct records for one account into a serializable batch; addChange appends
 * each non-null record in call order and returns false for null.
 */
package com.tencent.belnonor.sdk.tccsync.object;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeStructBatch implements Serializable {


    private  final ArrayList changes = new ArrayList();

    private int capacity = 256;
    private String account;

    public ChangeStructBatch() {
   }


    public boolean addChange(DataChangeStruct change) {
        if (change == null) {
            return false;
        }
        return changes.add(change);
    }

    public void setAccount(String account) {
        this.account= account;
    }

}
