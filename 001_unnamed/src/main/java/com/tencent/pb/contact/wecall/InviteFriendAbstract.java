/*
 * A contact entry that always sorts under index 'A' and reports source type 6.
 */
package com.tencent.pb.contact.wecall;

import com.tencent.pb.contact.model.ContactAbstract;

public class InviteFriendAbstract extends ContactAbstract {

	@Override
	public char computeIndexChar() {
		return 'A';
	}
	
	@Override
	public int getSourceType() {
	    return 6;
	}
	
    public InviteFriendAbstract() {
        super();
    }
}
