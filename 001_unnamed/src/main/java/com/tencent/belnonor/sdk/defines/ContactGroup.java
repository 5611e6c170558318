/*
 * Plain mutable holder for one contact group: its id, display name, the account type and name it
 * belongs to, and a raw list of members.
 */
package com.tencent.belnonor.sdk.defines;

import java.util.List;

/**
 * 联系人分组信息实体
 */
public class ContactGroup {
	private String groupId = null;
	private String groupName = null;
	private String accountType = null;
	private String accountName = null;
	/**
	 * 组员列表
	 */
	private List members = null;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List getMembers() {
		return members;
	}

	/**
	 * Stores the given list itself, so later changes by the caller show up in this group.
	 */
	public void setMembers(List list) {
		members = list;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setGroupId(String s) {
		groupId = s;
	}

	public void setGroupName(String s) {
		groupName = s;
	}

	public void setAccountName(String s) {
		accountName = s;
	}

	public void setAccountType(String s) {
		accountType = s;
	}

	/**
	 * Prints id, name and members on separate lines but leaves out the account fields; a null
	 * member list prints as the text null.
	 */
	@Override
	public String toString() {
		StringBuilder sbRet = new StringBuilder();
		sbRet.append("Group Id : ").append(groupId).append('\n')
				.append("Group Name : ").append(groupName).append('\n')
				.append("Group Member : ")
				.append(members == null ? "null" : members.toString());
		return sbRet.toString();
	}
}
