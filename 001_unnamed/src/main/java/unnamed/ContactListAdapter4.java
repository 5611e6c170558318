package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.List;

/** The local contacts that a voice search found: name and first number a row. */
public class ContactListAdapter4 extends BaseAdapter {
    private final Context context;
    private final List<ContactAbstract> contacts = new ArrayList<ContactAbstract>();
    private boolean selectable = true;

    public ContactListAdapter4(Context context) {
        this.context = context;
    }

    public void setContacts(List<ContactAbstract> list) {
        contacts.clear();
        if (list != null) {
            contacts.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Rows can be picked only while selectable; setting it redraws the rows. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return selectable;
    }

    public int getCount() {
        return contacts.size();
    }

    public ContactAbstract getItem(int position) {
        return position >= 0 && position < contacts.size() ? contacts.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ContactAbstract contact = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(contact.getDisplayName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(contact.hasPhones() ? contact.getPhones()[0] : "");
        return row;
    }
}
