/*
 * Callback contract through which a contact list reports loading, errors, refreshes, contact
 * actions, clearing and teardown.
 */
package unnamed;

public interface ContactListListener {
	public void onLoadStart();

	public void onLoadFinish();

	public void onError();

	public void onRefresh();
	
	public void onContact(ActionCallback actionCallback);

	public void onClear();

	public void onDestroy();
}
