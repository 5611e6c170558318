package com.tencent.pb.contact.model;

/**
 * Kind of row in the contact detail list: the header or a data entry.
 */
public enum ContactDetailUIRowIndexPath$EContactDetailUIDataRowType {
    eContactDetailUIDataRowType_Header,//头部信息
    eContactDetailUIDataRowType_Data//数据条目
}
