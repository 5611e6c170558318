/*
 * Describes an entity as a cursor over VCardLine values, marked with an ENUM_ENTITY_TYPE. putValue
 * takes lines, moveToFirst and moveToNext walk them, and getCurrentValue reads the current line,
 * while isLast, isAfterLast, isEmpty and getCount report position and size. getCheckSum gives an
 * int for the whole entity, and getCheckSum(filter) returns a long over the part an ENUM_FILTER
 * picks.
 */
package com.tencent.belnonor.sdk.interfaces;

import com.tencent.belnonor.sdk.object.VCardLine;

import java.util.List;

/**
 * 数据实体接口抽象
 */
public interface IEntity {

    public enum ENUM_FILTER {

        FILTER_ALL, FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP,
        /**
         * 包含头像MD5的联系人
         */
        FILTER_CONTACT_ALL_WITH_PHOTO_MD5, FILTER_CONTACT_ALL_ITEMS, FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP,
        /**
         * 不包含头像的联系人
         */
        FILTER_CONTACT_NO_PHOTO,
        /**
         * 不包含分组的联系人
         */
        FILTER_CONTACT_NO_GROUP,
        /**
         * 只包含头像的联系人
         */
        FILTER_CONTACT_ONLY_PHOTO,
        /**
         * 只包含分组的联系人
         */
        FILTER_CONTACT_ONLY_GROUP_ID,
        /**
         * 只包含姓名的联系人
         */
        FILTER_CONTACT_ONLY_DISPLAY_NAME, FILTER_CONTACT_NAME_AND_PHONE_AND_EMAIL, FILTER_SMS_ALL, FILTER_SMS_PHONENUM,
        /**
         * 获取所有通话记录
         */
        FILTER_CALLlOG_ALL,
        /**
         * 按日期过滤
         */
        FILTER_CALLlOG_DATE,
        /**
         * 按号码过滤
         */
        FILTER_CALLLOG_PHONENUM,

    }

    public void setId(String id);

    public String getId();

    public List getGroupIds();

    public void putValue(VCardLine value);

    public VCardLine getCurrentValue();

    public boolean moveToNext();

    public boolean moveToFirst();

    public boolean isEmpty();

    public boolean isLast();

    public boolean isAfterLast();

    public boolean isEditGroupNumberData();

    public ENUM_ENTITY_TYPE getEntityType();

    public int getCount();

    public int getCheckSum();

    /**
     * Returns a long where the no-argument form returns an int, so the two checksums are not
     * interchangeable.
     */
    public long getCheckSum(ENUM_FILTER filter);

    /** The kind of record an entity holds. */
    public enum ENUM_ENTITY_TYPE {
        VCARD, VMESSAGE, VCALLLOG
    }
}
