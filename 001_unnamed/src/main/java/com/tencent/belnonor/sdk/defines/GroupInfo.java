package com.tencent.belnonor.sdk.defines;

import java.util.List;

/**
 * Group information of the Contact Record.
 */
public class GroupInfo {
    /**
     * unique identifier of group.
     */
    private String groupId = null;

    /**
     * group name.
     */
    private String groupName = null;

    /**
     * the account type the group belongs to.
     */
    private String accountType = null;

    /**
     * the account name of the accountType.
     */
    private String accountName = null;

    /**
     * List of group member record.
     */
    private List groupMembers = null;

    // Getter and Setter.
    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this group.
     */
    public List getGroupMembers() {
        return this.groupMembers;
    }

    /**
     * Keeps the caller's list by reference. Null is allowed and toString prints it as "null".
     */
    public void setGroupMembers(List value) {
        this.groupMembers = value;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public void setGroupId(String value) {
        this.groupId = value;
    }

    public void setGroupName(String value) {
        this.groupName = value;
    }

    public void setAccountName(String value) {
        this.accountName = value;
    }

    public void setAccountType(String value) {
        this.accountType = value;
    }

    /**
     * Account type and name are left out of this text.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("Group Id : ").append(groupId).append('\n');
        str.append("Group Name : ").append(groupName).append('\n');
        str.append("Group Member : ");
        // The explicit null check lets toString work before any members are set.
        str.append((groupMembers == null) ? "null" : groupMembers.toString());
        return str.toString();
    }
}
