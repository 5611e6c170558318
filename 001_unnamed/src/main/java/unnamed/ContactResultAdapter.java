package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.pb.voice.model.ResultContact;
import com.tencent.pb.voice.view.ResultContactView;

import java.util.ArrayList;
import java.util.List;

/** The voice-call window's list of results to choose from, one name a row. */
public class ContactResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<ResultContact> items = new ArrayList<ResultContact>();

    public ContactResultAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ResultContact> contacts) {
        items.clear();
        if (contacts != null) {
            items.addAll(contacts);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public ResultContact getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ResultContactView view = convertView instanceof ResultContactView ? (ResultContactView) convertView
                : new ResultContactView(context, null);
        view.setData(getItem(position));
        return view;
    }
}
