package unnamed;

import com.tencent.pb.contact.controller.ContactChangeCard;

/**
 * Hands the card exchange's result ("contact_event" 9: the list of cards found, null when the
 * exchange failed) to the exchange screen on the main thread.
 */
public class EventDataRunnable implements Runnable {
    final ContactChangeCard activity;
    final Object message;

    public EventDataRunnable(ContactChangeCard activity, Object message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            ContactChangeCard.onExchangeResult(activity, message);
        }
    }
}
