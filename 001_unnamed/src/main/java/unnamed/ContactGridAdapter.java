/*
 * Grid adapter that lays out contact list entries as fixed-size text cells and routes taps to
 * onItemClicked through GridItemClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;

public class ContactGridAdapter extends BaseGridAdapter {

    public static final int itemHeight = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources()
    .getDimension(R.dimen.mobileqq_emoticon_pannel_add_friend_item_height);

    public static final int itemSpacing = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources()
    .getDimension(R.dimen.mobileqq_emoticon_pannel_add_friend_item_spacing);

    /**
     * Static, so each new adapter recomputes it for all adapters; it equals itemHeight until a
     * constructor runs.
     */
    public static int itemWidth = itemHeight;

    private final int screenWidth;

    public ContactGridAdapter() {
        contactList = ContactListFactory.create();
        // four columns separated by five spacings across the screen width
        screenWidth = PhoneBookUtils.getScreenWidth();
    // Example: a 1080 px screen with 20 px spacing gives (1080 - 100) / 4 = 245 px, rounded down.
    itemWidth =(screenWidth - itemSpacing * 5) / 4;
    }

    @Override
    public View createView(ContactList contactList, LayoutInflater inflater, int position, ViewGroup adapterView) {
        View convertView = inflater
        .inflate(R.layout.mobileqq_emoticon_panel_add_friend_item, adapterView, false);
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        // The TextView is stored as the view's tag and read back through that tag just below.
        TextView tx = (TextView) convertView.findViewById(R.id.circleName);
        convertView.setTag(tx);
        String item = contactList.getItem(position, true).toString();
        TextView textView = (TextView) convertView.getTag();
        textView.setText(item);
        return convertView;
    }

    @Override
    public void bindView(ContactList contactList, View convertView, int position) {
        // A new listener is attached on every bind so the click resolves the item at this
        // position.
        convertView.setOnClickListener(new GridItemClickListener(this, contactList, position));
    }

}
