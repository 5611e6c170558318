/*
 * A contact entry that always sorts under index 'A' and reports source type 7.
 */
package com.tencent.pb.contact.wecall;

import com.tencent.pb.contact.model.ContactAbstract;

public class NewFriendAbstract extends ContactAbstract {

    @Override
    public char computeIndexChar() {
        return 'A';
    }

    @Override
    public int getSourceType() {
        return 7;
    }

    public NewFriendAbstract() {
        super();
    }
}
