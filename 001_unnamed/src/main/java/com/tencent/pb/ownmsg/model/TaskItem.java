/*
 * Serializable record of one message send task, identified by message id, type and conversation
 * id. The path, sending flag and retry count travel with it but do not affect equality.
 */
package com.tencent.pb.ownmsg.model;

import java.io.Serializable;

public class TaskItem
        implements
        Serializable
{
    private static final long serialVersionUID = 2L;
    public String mPath = "";
    public Boolean mIsSending = false;
    public Long mMsgId = 0L;
    public Long mConvId = 0L;
    public Integer mRetryCount = 0;
    public Integer mType = 0;

    public TaskItem()
    {
    }

    public TaskItem(int type, String path, long messageId, long convId, boolean isSending)
    {
        mType = type;
        mPath = path;
        mMsgId = messageId;
        mConvId = convId;
        mIsSending = isSending;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean equal = false;
        if (null == o || !(o instanceof TaskItem))
        {
            return equal;
        }

        TaskItem temp = (TaskItem) o;
        if (mMsgId.longValue() == temp.mMsgId.longValue()
                && temp.mType.intValue() == mType.intValue()
                && mConvId.longValue() == temp.mConvId.longValue())
        {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode()
    {
        // The hash combines message id and type only, so items equal under equals always share it
        // and items differing only in conversation id collide. Example: id 12 and type 3 hash the
        // string "123".
        return new String(mMsgId + "" + mType + "").hashCode();
    }

    @Override
    public String toString()
    {
        // Comma-joined fields in a fixed order: path, type, message id, conversation id, sending
        // flag, retry count.
        return mPath + "," + mType + "," + mMsgId + "," + mConvId + "," + mIsSending + "," + mRetryCount;
    }
}
