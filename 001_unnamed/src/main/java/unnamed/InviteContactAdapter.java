package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The contacts offered for an invite, each with a check mark; the checked ones' numbers are sent. */
public class InviteContactAdapter extends BaseAdapter {
    private final Context context;
    private List<ContactAbstract> contacts = new ArrayList<ContactAbstract>();
    private final Set<Integer> selected = new HashSet<Integer>();

    public InviteContactAdapter(Context context) {
        this.context = context;
    }

    public void setContacts(List<ContactAbstract> list) {
        contacts = list != null ? list : new ArrayList<ContactAbstract>();
        selected.clear();
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
    }

    public ArrayList<String> getSelectedNumbers() {
        ArrayList<String> numbers = new ArrayList<String>();
        for (int i = 0; i < contacts.size(); i++) {
            String phone = contacts.get(i).getPhoneNumber();
            if (selected.contains(i) && phone != null && phone.length() > 0) {
                numbers.add(phone);
            }
        }
        return numbers;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        ContactAbstract contact = contacts.get(position);
        row.setText(contact.getDisplayName());
        row.setChecked(selected.contains(position));
        return row;
    }
}
