package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ContactDetaillistItem;
import com.tencent.pb.contact.view.ContactDetaillistPhoneItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a contact's detail under its summary: the numbers first (each with its call and
 * message buttons; the number the screen was opened for is the one dialled), then the emails,
 * instant messengers, addresses and dates.
 */
public class ContactDetailAdapter extends BaseAdapter {
    private final Activity activity;
    private ContactDetail detail;
    private String markedPhone;
    private final boolean fromCallLog;
    private boolean yellowPageMode;
    private final List<ContactValueItem> phones = new ArrayList<ContactValueItem>();
    private final List<ContactValueItem> others = new ArrayList<ContactValueItem>();

    public ContactDetailAdapter(Activity activity, ContactDetail detail) {
        this(activity, detail, null, false);
    }

    public ContactDetailAdapter(Activity activity, ContactDetail detail, String markedPhone, boolean fromCallLog) {
        this.activity = activity;
        this.fromCallLog = fromCallLog;
        updateData(detail, markedPhone);
    }

    public void setYellowPageMode(boolean yellowPageMode) {
        this.yellowPageMode = yellowPageMode;
    }

    /**
     * Shows another detail (or the same one changed); the rows follow on notifyDataSetChanged.
     */
    public void updateData(ContactDetail detail, String markedPhone) {
        this.detail = detail;
        this.markedPhone = markedPhone;
        phones.clear();
        others.clear();
        if (detail != null) {
            addAll(phones, detail.getPhones());
            addAll(others, detail.getEmails());
            addAll(others, detail.getIms());
            addAll(others, detail.getAdress());
            addAll(others, detail.getEvents());
        }
    }

    public void updateContact(ContactDetail detail, String markedPhone) {
        updateData(detail, markedPhone);
    }

    private static void addAll(List<ContactValueItem> to, List<ContactValueItem> from) {
        if (from == null) {
            return;
        }
        for (ContactValueItem item : from) {
            if (item != null && !StringUtils.isBlank(item.getValue())) {
                to.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return phones.size() + others.size();
    }

    @Override
    public ContactValueItem getItem(int position) {
        return position < phones.size() ? phones.get(position) : others.get(position - phones.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < phones.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactValueItem item = getItem(position);
        if (position < phones.size()) {
            // The number the screen was opened for is dialled; with several numbers each row
            // dials its own unless it was opened from the call log.
            String callNumber = fromCallLog && markedPhone != null ? markedPhone : item.getValue();
            ContactDetaillistPhoneItem row = new ContactDetaillistPhoneItem(activity, callNumber, false);
            row.setIsFromYellowSearch(yellowPageMode);
            row.setItemData(item, true, callNumber);
            row.setDividerVisible(position < phones.size() - 1);
            return row;
        }
        ContactDetaillistItem row = new ContactDetaillistItem(activity, detail);
        row.setItemData(item);
        return row;
    }
}
