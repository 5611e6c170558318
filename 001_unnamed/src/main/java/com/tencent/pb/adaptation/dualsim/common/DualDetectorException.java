/*
 * Checked exception carrying a description read through getDes; the description is not passed to
 * Exception, so getMessage returns null.
 */
package com.tencent.pb.adaptation.dualsim.common;

public class DualDetectorException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String mDes;
	
	public DualDetectorException(String des) {
		super();
		mDes = des;
	}
	
	public String getDes() {
		return mDes;
	}
}
