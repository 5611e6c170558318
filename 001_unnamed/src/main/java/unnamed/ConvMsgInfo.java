/*
 * Bean for one conversation entry: id, name, a keyword list, a date and an intercept type. The
 * alias accessors at the end map other names onto these same fields, so writing through either set
 * changes both.
 */
package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine;

import java.util.List;

public class ConvMsgInfo {
	private long convId;
	private String name;
	private List<String> keywords;
	private long date;
	/**
	 * Starts at the ordinal of PbType.ENone, so an entry whose type is never set reads as that
	 * value rather than 0 by chance.
	 */
	private int pbType = InterceptDefine.PbType.ENone.ordinal();

	public long getConvId() {
		return convId;
	}

	public void setConvId(long convId) {
		this.convId = convId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getPbType() {
		return pbType;
	}

	public void setPbType(int type) {
		this.pbType = type;
	}

    // The engines and screens call these fields by other names: the draft text, its thread and
    // its recipients.
    public String getBody() { return getName(); }
    public String getText() { return getName(); }
    public void setContent(String content) { setName(content); }
    public long getThreadId() { return getConvId(); }
    public List<String> getAddressList() { return getKeywords(); }
    public List<String> getAddresses() { return getKeywords(); }
    public void setAddresses(List<String> addresses) { setKeywords(addresses); }
    /**
     * Returns the first keyword, or null when the list is null or empty, so callers need no size
     * check.
     */
    public String getAddress() { return keywords != null && !keywords.isEmpty() ? keywords.get(0) : null; }
    public String getSnippet() { return getName(); }
    public void setSnippet(String snippet) { setName(snippet); }
}
