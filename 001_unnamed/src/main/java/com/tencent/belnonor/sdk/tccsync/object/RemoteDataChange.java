package com.tencent.belnonor.sdk.tccsync.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What changed on the server since the last sync of an account: one DataChangeStruct per data
 * kind that has a change (SyncStatistics.collectRemoteSyncDataChange adds only changed kinds).
 */
public class RemoteDataChange implements Serializable {

    private static final long serialVersionUID = 1L;

    private String account;
    private final List<DataChangeStruct> changes = new ArrayList<DataChangeStruct>();

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void addDataChange(DataChangeStruct change) {
        if (change != null) {
            changes.add(change);
        }
    }

    public List<DataChangeStruct> getDataChanges() {
        return changes;
    }

    /** True when at least one kind has a change. */
    public boolean isChanged() {
        for (DataChangeStruct change : changes) {
            if (change.isChanged()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "RemoteDataChange{account=" + account + ", changes=" + changes.size() + "}";
    }
}
