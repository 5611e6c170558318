package unnamed;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * The observed contact data changed: the open contact screens are told to refresh (contact event 9).
 */
public class ContactChangeTask implements Runnable {
    final SuperContactListActivity.ContactDataObserver observer;

    public ContactChangeTask(SuperContactListActivity.ContactDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("contact_event", 9, 0, 0, null);
    }
}
