/*
 * Holds one system group's id, title, pinyin bytes, count and selection, and orders groups for
 * sorting. compareTo passes the other group's pinyin first, so pinyin sorts descending, and ties
 * are broken by descending id.
 */
package com.tencent.pb.contact.dao;

import java.io.Serializable;

public class SystemGrpInfo implements Serializable, Comparable<SystemGrpInfo> {
    private static final long serialVersionUID = 1L;

    public long mId = -1;
    public String mTitle = "";
    public byte[] mTitlePinyin;
    public int mCount = 0;
    public boolean mIsSelected = false;

    /**
     * Compares signed bytes one by one over the shorter length. On an equal prefix the shorter
     * array is smaller, and null counts as empty.
     */
    public int comparePinyin(byte[] lhs, byte[] rhs) {
        int lLen = lhs == null ? 0 : lhs.length;
        int rLen = rhs == null ? 0 : rhs.length;

        int len = lLen > rLen ? rLen : lLen;

        for (int i = 0; i < len; i++) {
            if (lhs[i] < rhs[i]) {
                return -1;
            } else if (lhs[i] > rhs[i]) {
                return 1;
            }
        }

        if (lLen == rLen) {
            return 0;
        } else if (lLen < rLen) {
            return -1;
        }

        return 1;
    }

    @Override
    public int compareTo(SystemGrpInfo another) {
        // A null argument leaves -1.
        int ret = -1;
        if (another != null) {
            // reversed order: the other title's pinyin is compared against this one
            ret = comparePinyin(another.mTitlePinyin, mTitlePinyin);
            if (ret == 0) {
                if (another.mId < mId) {
                    ret = -1;
                } else if (another.mId > mId) {
                    ret = 1;
                } else {
                    ret = 0;
                }
            }
        }
        return ret;
    }
}
