/*
 * Holds one labeled contact value: a main and a second text value, a numeric label id, a custom
 * label text and an item type from the constants below. equals() and hashCode() compare the label
 * id and the three texts, treat blank text like null and ignore the item type. clone() gives a
 * separate item, which ContactDetail uses to copy its lists, and isEmpty() looks only at the main
 * value.
 */
package com.tencent.pb.contact.model;

import java.io.Serializable;

import unnamed.StringUtils;

public class ContactValueItem implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public int mLabelId;
    public int mItemType;
    public String mValue;
    public String mValue2;
    public String mLabelValue;

    /**
     * Values for mItemType; CARD_TYPE and LOCALTEAM_TYPE below take 10 and 12, while 9 and 16 have
     * no constant.
     */
    public static final int TITLE_TYPE = 0;
    public static final int PHONE_TYPE = 1;
    public static final int EMAIL_TYPE = 2;
    public static final int IM_TYPE = 3;
    public static final int ORG_TYPE = 4;
    public static final int EVENT_TYPE = 5;
    public static final int NOTE_TYPE = 6;
    public static final int ADDRESS_TYPE = 7;
    public static final int NICENAME_TYPE = 8;
    public static final int RINGTONE_TYPE = 11;
    public static final int ACCOUNT_TYPE = 13;
    public static final int EMAIL_VOIP_TYPE = 14;
    public static final int EMAIL_VOIP_MAIL_TITLE_TYPE = 15;
    public static final int ALIASNAME_TYPE = 17;

    public static final int HMC_INDUSTRY_TYPE = 18;     // 行业
    public static final int HMC_SPEECH_TYPE = 19;       // 致辞
    public static final int HMC_REMARK_TYPE = 20;       // 备注

    public static final int LOCALTEAM_TYPE = 12; // 本地，组标签
    public static final int CARD_TYPE = 10;
    public static final int TAIL_TYPE = 21; // 尾部


    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public int getLabelId() {
        return mLabelId;
    }

    public void setLabelId(int mLabelId) {
        this.mLabelId = mLabelId;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    public String getValue2() {
        return mValue2;
    }

    public void setValue2(String value) {
        this.mValue2 = value;
    }

    public String getCustomLabel() {
        return mLabelValue;
    }

    public void setCustomLabel(String customLabel) {
        mLabelValue = customLabel;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ContactValueItem)) {
            return false;
        }

        ContactValueItem item = (ContactValueItem) object;
        if (mLabelId != item.mLabelId) {
            return false;
        }
        if (!compareString(mValue, item.mValue)) {
            return false;
        }
        if (!compareString(mValue2, item.mValue2)) {
            return false;
        }
        if (!compareString(mLabelValue, item.mLabelValue)) {
            return false;
        }

        return true;
    }

    /**
     * Two values that StringUtils.isBlank reports blank match each other; otherwise an exact,
     * case-sensitive equals is required, so a blank left value never matches a non-blank right
     * one.
     */
    public boolean compareString(String leftValue, String rightValue) {
        if (StringUtils.isBlank(leftValue)) {
            if (StringUtils.isBlank(rightValue)) {
                return true;
            }
        } else {
            if (leftValue.equals(rightValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null and a zero-length array count as equal; otherwise both arrays need the same length and
     * a match at every position, which the loop counts.
     */
    public boolean compareByte(byte[] leftBytes, byte[] rightBytes) {
        if (leftBytes == null) {
            if (rightBytes == null || rightBytes.length == 0) {
                return true;
            }
        } else if (rightBytes != null && leftBytes.length == rightBytes.length) {
            int count = 0;
            for (int i = 0; i < leftBytes.length; i++) {
                if (leftBytes[i] == rightBytes[i]) {
                    count++;
                }
            }
            if (count == leftBytes.length) {
                return true;
            }
        } else if (rightBytes == null && leftBytes.length==0) {
            return true;
        }
        return false;
    }


    @Override
    public ContactValueItem clone() {
        ContactValueItem item = new ContactValueItem();

        int labelId = mLabelId;
        // Null texts stay null in the clone, and the item type is copied too even though equals()
        // ignores it.
        String value1 = (mValue == null ? null : (mValue + ""));
        String value2 = (mValue2 == null ? null : (mValue2 + ""));
        String labelValue = (mLabelValue == null ? null : (mLabelValue + ""));
        int type = mItemType;

        item.setCustomLabel(labelValue);
        item.setItemType(type);
        item.setLabelId(labelId);
        item.setValue(value1);
        item.setValue2(value2);

        return item;
    }

    /**
     * For example mValue "a", a null mValue2, label id 2 and a blank label hash the text "a2", so
     * items that equals() matches get the same hash.
     */
    @Override
    public int hashCode() {
        // Built from the fields compared by equals, where a blank field takes part as empty text.
        return (blankToEmpty(mValue) + blankToEmpty(mValue2) + mLabelId + blankToEmpty(mLabelValue)).hashCode();
    }

    private static String blankToEmpty(String value) {
        return StringUtils.isBlank(value) ? "" : value;
    }

    /**
     * Only mValue decides, through StringUtils.isEmpty rather than the isBlank test equals() uses;
     * mValue2 and the labels are not checked.
     */
    public boolean isEmpty() {
        if (StringUtils.isEmpty(mValue)) {
            return true;
        }
        return false;
    }
}
