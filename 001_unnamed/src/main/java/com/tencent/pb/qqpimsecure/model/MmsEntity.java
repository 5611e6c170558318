/*
 * A plain holder of public fields that describe one MMS part and its message headers. It extends
 * BaseEntity with no methods, callers read and write the fields directly, and SmsLog keeps one as
 * its parts field.
 */
package com.tencent.pb.qqpimsecure.model;

import com.tencent.tmsecure.common.BaseEntity;

public class MmsEntity extends BaseEntity {
    private static final long serialVersionUID = 1;
    public String ContentDisposition;
    public int charset;
    public int contentClass;
    public String contentId;
    public String contentLocation;
    public String contentType;
    public int ctStart;
    public String data;
    public int deliveryReport;
    /**
     * deliveryTime and size are long; every other numeric field is an int.
     */
    public long deliveryTime;
    public int exp;
    public String fileName;
    public String from;
    public String messageClass;
    public int messageType;
    public String name;
    public int priority;
    public int readReport;
    public int readStatus;
    public int reportAllowed;
    public int responseStatus;
    public String responseText;
    public int retrieveStatus;
    public String retrieveText;
    public int retrieveTextCharset;
    public int seq;
    public long size;
    public int smsLogId;
    public int subCharset;
    public String text;
    public String to;
    public String transactionId;
    public int version;
}
