/*
 * Mutable holder for the text lines, tips, picture URL and category that CustomCallEngine fills
 * for one caller card, with plain getters and setters.
 */
package unnamed;

public class CustomCallItem {
	private String mTitle1 = null;
    private String mTitle2 = null;
    private String mTitle3 = null;
    private String mTips = null;
    private String mHeadUrl = null;
    /**
     * Defaults to unknown, so an item that never receives a type is shown as unknown.
     */
    private int mType = CUSTOMCALL_TYPE_UNKOWN; 
    
    /**
     * Category codes that CustomCallEngine assigns according to which lookup source matched.
     */
    public final static int CUSTOMCALL_TYPE_CONTACT = 0;
    public final static int CUSTOMCALL_TYPE_YELLOWPAGE = 1;
    public final static int CUSTOMCALL_TYPE_CHKFAIL = 2;
    public final static int CUSTOMCALL_TYPE_STRANGER = 3;
    public final static int CUSTOMCALL_TYPE_UNKOWN = 4;
    public final static int CUSTOMCALL_TYPE_STRANGERINAPP = 5;
    
	public String getTitle1() {
		return mTitle1;
	}
	
	public void setTitle1(String mTitle1) {
		this.mTitle1 = mTitle1;
	}
	public String getTitle2() {
		return mTitle2;
	}
	
	public void setTitle2(String mTitle2) {
		this.mTitle2 = mTitle2;
	}
	public String getTitle3() {
		return mTitle3;
	}
	public void setTitle3(String mTitle3) {
		this.mTitle3 = mTitle3;
	}
	
	public String getTips() {
		return mTips;
	}
	
	public void setTips(String mTips) {
		this.mTips = mTips;
	}
	
	public String getHeadUrl() {
		return mHeadUrl;
	}
	
	public void setHeadUrl(String mHeadUrl) {
		this.mHeadUrl = mHeadUrl;
	}
	
	public int getType() {
		return mType;
	}
	
	public void setType(int mType) {
		this.mType = mType;
	}
    
   
}
