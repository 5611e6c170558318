/*
 * Marks where one row sits on the contact detail screen: header, data or tail row type, plus its
 * section, row index and an extra value type.
 */
package com.tencent.pb.contact.model;

/**
 * 联系人数据展示indexPath
 *
 */
public class ContactDetailUIRowIndexPath {

    /**
     * 数据获取行类型
     *
     */
    public enum EContactDetailUIDataRowType {
        /**
         * 头
         */
        eContactDetailUIDataRowType_Header,
        /**
         * 数据
         */
        eContactDetailUIDataRowType_Data,
        /**
         * 尾部
         */
        eContactDetailUIDataRowType_Tail
    }

    /**
     * rowType starts as null, so it must be set before code switches on it, since a switch on a
     * null enum throws.
     */
    public ContactDetailUIRowIndexPath() {
        rowType = null;
        section = 0;
        valueType = 0;
        row = 0;
    }

    /**
     * 数据类型
     */
    public EContactDetailUIDataRowType rowType;

    /**
     * 数据所在分组
     */
    public int section;

    /**
     * 附加数据
     */
    public int valueType;

    /**
     * 行index
     */
    public int row;
}
