/*
 * Contact model subtype that returns a fixed tag character and contact type code 5.
 */
package com.tencent.pb.wecall.model;

import com.tencent.pb.contact.model.ContactAbstract;

public class WecallTeamAbstract extends ContactAbstract {

    @Override
    public char getTagChar() {
        return '免';
    }

    @Override
    public int getContactType() {
        return 5;
    }
}
