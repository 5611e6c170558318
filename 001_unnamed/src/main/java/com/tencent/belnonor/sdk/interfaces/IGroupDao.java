package com.tencent.belnonor.sdk.interfaces;

import com.tencent.belnonor.sdk.defines.ContactGroup;

import java.util.List;
import java.util.Map;

/**
 * 联系人群组操作接口,硬编码,抽象
 */
public interface IGroupDao {
	/**
	 * 从本地获取所有分组的名字和ID列表
	 */
	public void readAllGroups();
	
	public List getGroupDetails();
	
	/**
	 * 获得NameId映射数据
	 * 没有则返回空的map
	 * @return
	 */
	public Map getGroupNameGroupIdMap();
	
	/**
	 * 得到所有分组的个数
	 * @return
	 */
	public int getGroupCount();
	
	/**
	 * 返回包含有特定分组名字的分组内的VCARD列表
	 * @param sGroupId
	 * @return
	 */
	public ContactGroup readGroupMember(String sGroupId);
	
	/**
	 * 将批量的VCARD添加指定分组里
	 * @param vcardLinesarry
	 * @return
	 */
	public boolean addContactsToGroup(List vcardLinesarry);
	
	/**
	 * 批量映射关系读取
	 * @param groupIds
	 * @return
	 */
	public List readGroupMemberBatch(List groupIds);
	
	/**
	 * 删除分组下的成员
	 * @param entities
	 * @return
	 */
	public boolean deleteGroupMember(List entities);
	
    /**
     * Group ids are an int here, a String in readGroupMember and a long from addGroup. Convert
     * explicitly when passing one to another.
     */
    public String getGroupNameByGroupId(int groupId);
	
	/**
	 * 删除组，若组下面有成员将不被删除
	 * @param groupId
	 * @return
	 */
	public boolean removeGroup(List groupId);
	
	/**
	 * 批量添加分组名称
	 * @param groupNames
	 * @return
	 */
	public boolean addGroupNameBatch(List groupNames, List groupDetails, List accountInfoMap);
	
	/**
	 * 添加分组
	 * @return 分组group_id
	 */
	public long addGroup(String sGroupName, GroupAccountInfo accountInfo);
	
	/**
	 * 批量修改分组名称
	 * @param oldNames
	 * @param newNames
	 * @return
	 */
	public boolean mdfGroupNameBatch(List oldNames, List newNames, List accountInfoMap);
	
	/**
	 * 删除所有分组
	 * @return
	 * 					0为删除成功   
	 * 					-1为删除失败  
	 * 					-2代表该版本号下不支持删除    
	 */
	public int delAll();
    
    /**
     * This nested class is implicitly public and static. Its fields are public and mutable.
     */
    public class GroupAccountInfo {
        public GroupAccountInfo(String accountName, String accountType){
            this.accountName = accountName;
            this.accountType = accountType;
        }
        
        public String accountName;
        public String accountType;
        /**
         * The constructor never sets this, so it stays false until assigned.
         */
        public boolean isMatch = false;
    }
}
