package com.tencent.qqpim.sdk.object;

/**
 * A contacts-provider group row: its row id, title and account.
 */
public class GroupInfo {
    private int id = 0;
    private String groupName = null;
    private String accountName = null;
    private String accountType = null;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
