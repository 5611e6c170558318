/*
 * Names the storage columns for an MMS part and its message headers as string constants. Every
 * data field comes from MmsEntity, and this class adds no fields or behavior of its own.
 */
package com.tencent.pb.qqpimsecure.model;

public class MMSPart extends MmsEntity {
    public static final String COLUMN_CHARSET = "charset";
    public static final String COLUMN_CONTENT_CLASS = "ct_cls";
    public static final String COLUMN_CONTENT_DISPOSITION = "cd";
    public static final String COLUMN_CONTENT_ID = "cid";
    public static final String COLUMN_CONTENT_LOCATION = "content_location";
    public static final String COLUMN_CONTENT_SIZE = "size";
    public static final String COLUMN_CONTENT_TYPE = "content_type";
    public static final String COLUMN_CT_START = "ctt_s";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_DELIVERY_REPORT = "d_rpt";
    public static final String COLUMN_DELIVERY_TIME = "d_tm";
    public static final String COLUMN_EXPIRY = "exp";
    public static final String COLUMN_FILENAME = "file_name";
    public static final String COLUMN_FROM = "fr";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MESSAGE_CLASS = "m_cls";
    public static final String COLUMN_MESSAGE_TYPE = "m_type";
    public static final String COLUMN_MMS_VERSION = "version";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PRIORITY = "pri";
    public static final String COLUMN_READ_REPORT = "rr";
    public static final String COLUMN_READ_STATUS = "read_status";
    public static final String COLUMN_REPORT_ALLOWED = "rpt_a";
    public static final String COLUMN_RESPONSE_STATUS = "resp_st";
    public static final String COLUMN_RESP_TEXT = "rt";
    public static final String COLUMN_RETRIEVE_STATUS = "retr_st";
    public static final String COLUMN_RETRIEVE_TEXT = "retr_txt";
    public static final String COLUMN_RETRIEVE_TEXT_CHARSET = "retr_txt_cs";
    public static final String COLUMN_SEQ = "seq";
    public static final String COLUMN_SMS_ID = "m_id";
    public static final String COLUMN_SMS_TYPE = "sms_type";
    public static final String COLUMN_SUBJECT_CHARSET = "sub_charset";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_TO = "t";
    public static final String COLUMN_TRANSACTION_ID = "tr_id";
}
