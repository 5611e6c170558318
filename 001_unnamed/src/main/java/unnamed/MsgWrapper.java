/*
 * Pairs a count with a RecentInterceptGuard created with the wrapper, and setDate writes straight
 * into that object's date field.
 */
package unnamed;

public class MsgWrapper {

	private int count;
	private RecentInterceptGuard info = new RecentInterceptGuard();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public RecentInterceptGuard getInfo() {
		return info;
	}

	public void setDate(long date) {
		info.date = date;
	}

}
