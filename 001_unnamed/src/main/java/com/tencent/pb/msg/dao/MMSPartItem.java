/*
 * Serializable holder for one message part's MIME type and URI string, with plain accessors and a
 * toString that prints both.
 */
package com.tencent.pb.msg.dao;

import java.io.Serializable;

public class MMSPartItem implements Serializable{
	/**
	 * A fixed id keeps earlier serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String mimeType;
    private String uri;

    public String getMimeType() {
        return mimeType;
    }

    public String getUri() {
        return uri;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
    
    @Override
    public String toString() {
    	final StringBuilder sb = new StringBuilder();
    	sb.append("mimeType:").append(this.mimeType).append(" uri:").append(this.uri == null ? "null" : uri);
    	return sb.toString();
    }
}
