/*
 * A serializable value object for one entry of a single-choice list. It holds an id, title, URI,
 * size, detail text, data string and a ring-tone flag, with a getter and setter per field and a
 * cloneSelf method that copies it.
 */
package com.tencent.pb.common.view;

import java.io.Serializable;

public class SingleSelectItem implements Serializable {
    /**
     * Fixed at 1, so instances serialized by one build can be read by another as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private long mId;
    private String mTitle;
    private String mUri;
    private Integer mSizeInteger;
    private String mDetail;
    private boolean mIsRingTone;
    private String mData;

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmUri() {
        return mUri;
    }

    public void setmUri(String mUri) {
        this.mUri = mUri;
    }

    public Integer getmSizeInteger() {
        return mSizeInteger;
    }

    public void setmSizeInteger(Integer mSizeInteger) {
        this.mSizeInteger = mSizeInteger;
    }

    public String getmDetail() {
        return mDetail;
    }

    public void setmDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    public boolean getmIsRingTone() {
        return mIsRingTone;
    }

    public void setmIsRingTone(boolean mIsRingTone) {
        this.mIsRingTone = mIsRingTone;
    }

    public String getmData() {
        return mData;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }

    // Copies the item; non-null strings are copied into new String instances.
    public SingleSelectItem cloneSelf() {
        SingleSelectItem myObj = new SingleSelectItem();
        myObj.mData = mData == null ? mData : new String(mData);
        myObj.mDetail = mDetail == null ? mDetail : new String(mDetail);
        myObj.mId = mId;
        myObj.mIsRingTone = mIsRingTone;
        // The Integer is shared by reference. Integer values cannot change, so the copy and the
        // original cannot affect each other through it.
        myObj.mSizeInteger = mSizeInteger;
        myObj.mTitle = mTitle == null ? mTitle : new String(mTitle);
        myObj.mUri = mUri == null ? mUri : new String(mUri);
        return myObj;
    }
}
