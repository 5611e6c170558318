/*
 * Contact-list entry for a number-change notice, reported as contact type 9 under a fixed index
 * character.
 */
package com.tencent.pb.contact.model;

/**
 * 号码变更提示摘要
 *
 */
public class MobileChangeNotifyAbstract extends ContactAbstract {

    @Override
    public int getContactType() {
        return 9;
    }

    /**
     * 换号提示的索引标识
     */
    private static final char INDEX_TAG = 65;

    @Override
    public char getIndexChar() {
        return INDEX_TAG;
    }
}
