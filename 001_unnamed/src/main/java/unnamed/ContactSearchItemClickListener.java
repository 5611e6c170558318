package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.ContactSearchActivity;

public class ContactSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ContactSearchActivity activity;

    public ContactSearchItemClickListener(ContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onContactItemClick(parent, view, position, id);
    }
}
