/*
 * Result of a mark lookup; CustomCallEngine maps mType to a card category.
 */
package unnamed;

public class MarkInfo {
    public final static int TYPE_MARKED_CALL = 0;
	public final static int TYPE_INTERCEPT_CALL = 1;
	public final static int TYPE_INTERCEPT_SMS = 2;

	public int mType = TYPE_MARKED_CALL;

	public String mTitle2;
	public String mTitle3;

	public String mTips;
}
