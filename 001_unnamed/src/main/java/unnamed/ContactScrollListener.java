/*
 * Turns a finished swipe on a contact row into an action. Direction 0 reports one stat and dials;
 * direction 1 reports another and shares the number as a forwarded message. Both go through
 * dispatchContact, which acts at once when a contact has at most one number. With more numbers it
 * opens a choice dialog, whose ContactChoiceClickListener calls back into shareContact or the
 * dialer. Rows whose contact is missing or has no numbers are ignored.
 */
package unnamed;

import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;

class ContactScrollListener implements ScrollDialItemListener {
    final ContactListAdapter2 owner;

    ContactScrollListener(ContactListAdapter2 adapter) {
        owner = adapter;
    }

    @Override
    public void onStateChanged(int position, int state) {
        itemContactScrollChanged(position, state);
    }

    public void itemContactScrollChanged(int pos, int direction) {
        ContactAbstract contact = owner.getContact(pos);
        if (contact == null) {
            return;
        }
        final String[] phones = contact.getPhoneNumbers();
        if (phones == null || phones.length == 0) {
            return;
        }
        // Any direction other than 0 or 1 does nothing.
        switch (direction) {
            case 0:
                StatReporter.report(353, 8, 1);
                dispatchContact(contact, phones, null, false);
                break;
            case 1:
                StatReporter.report(354, 8, 1);
                dispatchContact(contact, phones, null, true);
                break;

            default:
                break;
        }
    }

    /**
     * Forwards an empty message to a one-element id list holding the number, using the owner's
     * context.
     */
    final void shareContact(String number) {
        String content = "";
        ArrayList<String> idList = new ArrayList<String>(1);
        idList.add(number);
        ConversationMsgEngine.getInstance().forwardMessage(owner.mContext, idList, content);
    }

    // With a single number it is used directly, otherwise the user picks one from a dialog.
    private void dispatchContact(final ContactAbstract contact, final String[] phones,
                                 final String number, final boolean sms) {
        // Both calls from itemContactScrollChanged pass a null number, so a contact with several
        // numbers reaches the choice dialog.
        if ((phones == null ?
                true :
                phones.length <= 1)) {
            if (phones != null) {
                if (sms) {
                    shareContact(phones[0]);
                } else {
                    CallNumberHelper.dial(owner.mContext, false, phones[0]);
                }
            }
        } else {
            // A given number must pass isCompleteNumber before it is shared, while for dialing any
            // non-null number is enough.
            boolean hasValidNumber = sms ?
                    number != null && CallNumberHelper.isCompleteNumber(number) :
                    number != null;
            if (hasValidNumber) {
                if (sms) {
                    shareContact(number);
                } else {
                    CallNumberHelper.dial(owner.mContext, false, number);
                }
            } else {
                ArrayList<RadioItem> list = owner.buildNumberItems(contact, sms);
                DialogUtil.showChoiceDialog(owner.mContext,
                        owner.mContext.getResources().getString(2131625242), list, null, null,
                        new ContactChoiceClickListener(this, sms, list), null, true);
            }
        }
    }
}
