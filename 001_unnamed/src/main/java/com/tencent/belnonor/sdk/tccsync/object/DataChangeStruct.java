/*
 * Carries the result counts of one sync pass for a data type and account: added, modified,
 * deleted, failed and total. It also holds optional id lists and a lazily created list of
 * exception-contact notes, whose count is set separately. Callers write the public counters
 * directly and then ask isChanged, isAdded or isLogicChanged; isLogicChanged reads mType to pick
 * its rule. restData zeroes the counters and blanks the account but keeps the type, the id lists
 * and the exception data.
 */
package com.tencent.belnonor.sdk.tccsync.object;

import com.tencent.tccsync.ITccSyncDbAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataChangeStruct implements Serializable
{
    //返回所有变化的类型(删除,修改,新增)
    private static final ITccSyncDbAdapter.DbAdapterType CHECK_ALL_CHANGES_TYPE_LIST[] = {ITccSyncDbAdapter.DbAdapterType.CONTACT};

    private String account;

    //修改类型
    public ITccSyncDbAdapter.DbAdapterType mType;
    //新增类别数目
    public int mAdd;
    //类别修改数目
    public int mModify;
    //类别删除数目
    public int mDel;
    //类别修改失败数目
    public int mFailed;
    //类别数目
    public int mAll;

    /**
     * Both id lists stay null until their setter runs, and the setters store the caller's list
     * reference as is.
     */
    private  List delIds = null;
    private  List addIds = null;

    // 统计并记录异常联系人的相关个数
    private int mExceptionContactCount = 0;
    /**
     * Null until the first putExceptionContact, so getExceptionContactList can return null.
     */
    private List mExceptionContactList = null;


    /**
     * 清除记录的异常联系人的数据
     */
    public void clearExceptionContactList()
    {
        // Empties an existing list but keeps it allocated; a list never created stays null.
        if (mExceptionContactList != null)
        {
            mExceptionContactList.clear();
        }
    }

    /**
     * 保存异常联系人的信息
     *
     * @param info 异常联系人的信息
     */
    public void putExceptionContact(String info)
    {
        if (mExceptionContactList == null)
        {
            mExceptionContactList = new ArrayList();
        }
        mExceptionContactList.add(info);
    }

    /**
     * 获取记录的异常联系人的数据
     */
    public List getExceptionContactList()
    {
        return mExceptionContactList;
    }

    /**
     * 获取异常联系人的个数
     */
    public int getExceptionContactCount()
    {
        return mExceptionContactCount;
    }

    /**
     * 设置异常联系人的个数
     */
    public void setExceptionContactCount(int value)
    {
        // Not tied to the list: putExceptionContact does not update this count, so callers must
        // set it themselves.
        mExceptionContactCount = value;
    }

    private static boolean isAllChangeType(ITccSyncDbAdapter.DbAdapterType type){
        if(type == null)
        {
            return false;
        }

        // Matches by isEqual against CHECK_ALL_CHANGES_TYPE_LIST, which holds only CONTACT, and
        // skips null entries.
        for(ITccSyncDbAdapter.DbAdapterType eachtype:CHECK_ALL_CHANGES_TYPE_LIST){
            if(eachtype != null && eachtype.isEqual(type))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 构造函数
     */
    public DataChangeStruct()
    {
        mType = ITccSyncDbAdapter.DbAdapterType.CONTACT;
        mAdd = 0;
        mModify = 0;
        mDel = 0;
        mFailed = 0;
        // The total starts at -1 here, whereas restData sets it to 0.
        mAll = -1;

        setAccount("");
    }

    /**
     * 数据变化是否大于0
     */
    public boolean isChanged()
    {
        // mFailed is left out: mAdd 0, mModify 0, mDel 0 and mFailed 4 give a sum of 0, so this
        // returns false.
        int rTotal = mAdd + mModify + mDel;
        if (rTotal != 0)
            return true;
        else
            return false;
    }

    /**
     * 数据变化（逻辑上判断）。
     * 根据isAllChangeType判断，规则：
     * 1.对于isAllChangeType(true)的返回所有变化的类型(删除,修改,新增):等同于isChanged
     * 2.对其它情况：等同于isAdded
     */
    public boolean isLogicChanged(){
        // With the default CONTACT type any add, modify or delete counts; for any other type,
        // mModify 5 alone still returns false.
        if (isAllChangeType(mType)) {
            return isChanged();
        } else {
            return isAdded();
        }
    }

    /**
     * 有数据增加
     */
    public boolean isAdded()
    {
        if (mAdd > 0)
            return true;
        else
            return false;
    }

    /**
     * 所有字段设0
     */
    public void restData()
    {
        mAdd = 0;
        mModify = 0;
        mDel = 0;
        mFailed = 0;
        mAll = 0;
        setAccount("");
    }

    /**
     * 设置所属帐号
     *
     * @param account 所属帐号
     */
    public void setAccount(String account)
    {
        this.account = account;
    }

    /**
     * 得到所属帐号
     *
     * @return 所属帐号
     */
    public String getAccount()
    {
        return account;
    }

    /**
     * 设置新增加联系人id集合
     *
     * @param ids 新增加联系人id集合
     */
    public void setAddIds(List ids)
    {
        addIds = ids;
    }

    /**
     * 得到新增加联系人id集合
     *
     * @return 新增加联系人id集合
     */
    public List getAddIds()
    {
        return addIds;
    }

    /**
     * 设置本次删除的联系人id集合
     *
     * @param ids 本次删除的联系人id集合
     */
    public void setDelIds(List ids)
    {
        this.delIds = ids;
    }

    /**
     * 得到本次删除的联系人id集合
     *
     * @return 本次删除的联系人id集合
     */
    public List getDelIds()
    {
        return delIds;
    }

    private static final long serialVersionUID = 1L;
}
