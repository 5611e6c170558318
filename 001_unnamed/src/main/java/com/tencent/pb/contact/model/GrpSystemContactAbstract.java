/*
 * Summary entry for a system contact group, with a group id, a member count and a selection flag;
 * it reports the group id as its item id and contact type 2.
 */
package com.tencent.pb.contact.model;

/**
 * 系统联系人分组摘要信息
 *
 */
public class GrpSystemContactAbstract extends ContactAbstract {
    /**
     * 分组id
     */
    public long mId;
    /**
     * 数量
     */
    public int mCount;
    /**
     * 是否选中
     */
    public boolean mIsSelected;

    /**
     * Id and count read -1 until set.
     */
    public GrpSystemContactAbstract() {
        mId = -1;
        mCount = -1;
        mIsSelected = false;
    }

    @Override
    public long getItemId() {
        return mId;
    }

    public void setItemId(long id) {
        mId = id;
    }

    @Override
    public int getContactType() {
        return 2;
    }
}
