package com.tencent.belnonor.sdk.defines;

/**
 * SMS query conditions.
 */
public class SmsQuery extends BaseQuery {
    /**
     * Query limit.
     */
    private int limit;

    /**
     * Query conditions by Time.
     */
    private long startTime, endTime;

    /**
     * Query condition by phone Numbers.
     */
    private boolean queryByNums;

    /**
     * 构造函数
     */
    public SmsQuery() {
        // setDataType is protected, so code outside this package and its subclasses cannot change
        // the type from SMS.
        this.setDataType(DataType.SMS);
    }

    // Getter.
    public int getLimit() {
        return this.limit;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public boolean isQueryByNums() {
        return this.queryByNums;
    }

}
