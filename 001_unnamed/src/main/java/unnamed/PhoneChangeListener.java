/*
 * Callback notified when a phone number is added, removed or updated.
 */
package unnamed;

public interface PhoneChangeListener {
    public void onPhoneAdded(String phone);
    public void onPhoneRemoved(String phone);
    public void onPhoneUpdated(String phone, int numChanges);
}
