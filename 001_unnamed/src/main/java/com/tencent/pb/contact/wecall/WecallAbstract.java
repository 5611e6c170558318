/*
 * A contact entry indexed under the character '组' that reports source type 5 and keeps a private
 * set of tag ids.
 */
package com.tencent.pb.contact.wecall;

import com.tencent.pb.contact.model.ContactAbstract;

import java.util.HashSet;

public class WecallAbstract extends ContactAbstract {

	private HashSet<Integer> tagIds = new HashSet<Integer>(10);

    @Override
    public char computeIndexChar() {
        return '组';
    }

	@Override
	public int getSourceType() {
	    return 5;
	}
	
    public WecallAbstract() {
        super();
    }
}
