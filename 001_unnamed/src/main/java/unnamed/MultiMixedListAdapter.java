/*
 * Shows call records, in one layout for the call-record group and another for every other group.
 * Call-record rows use a photo grid and a second time line, and the other groups use a text
 * layout; both show the call's time range and contact names. getChildTypeCount and getChildType
 * give the list two row kinds, so it recycles a row only into a group of the same kind. This
 * matches the layout newChildView picks from the group's title id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.multi.view.MultiPhotoImageView;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.util.List;
import java.util.Map;

public class MultiMixedListAdapter extends MultiGroupListAdapter {

    public MultiMixedListAdapter(Context context, List<Integer> theGroupItems,
            Map<Integer, List<? extends PlayItem>> theChildItems) {
        super(context, theGroupItems, theChildItems);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 1 exactly when the group title is the call-record header, the same test
        // newChildView uses.
        return getGroupTitleId(groupPosition) == R.string.multi_header_callrecord ? 1 : 0;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    protected PlayItem bindChildView(ChildViewHolder viewHolder, int groupPosition,
            int childPosition) {
        PlayItem ret = super.bindChildView(viewHolder, groupPosition, childPosition);
        if (viewHolder == null || ret == null) {
            Log.w(LOG_TAG, "bindChildView null");
            return null;
        }

        // Every child must be a CallRecordItem; any other PlayItem makes this cast throw.
        CallRecordItem call = (CallRecordItem) ret;
        // A multi-photo item in a photo row fills the grid and both lines: the time range in
        // timeView2 and the contact names in timeView.
        if (call.isMultiPhoto() && viewHolder instanceof ChildPhotoViewHolder) {
            ChildPhotoViewHolder photoHolder = (ChildPhotoViewHolder) viewHolder;
            photoHolder.timeView2.setText(call.getTimeRangeText());
            photoHolder.timeView.setText(call.getContactNames());
            photoHolder.photoGrid.setPhotoUrls(call.getPhotoUrlArray());
        } else if (viewHolder instanceof ChildTextViewHolder) {
            ChildTextViewHolder textHolder = (ChildTextViewHolder) viewHolder;
            textHolder.timeView.setText(call.getTimeRangeText());
            textHolder.contactsView.setText(call.getContactNames());
        }

        return ret;
    }

    @Override
    protected View newChildView(int groupPosition) {
        View view;
        ChildTextViewHolder viewHolder;
        if (R.string.multi_header_callrecord == groupPosition) {
            view = inflater.inflate(R.layout.multi_player_callrecord_multi, null);
            ChildPhotoViewHolder photoHolder = new ChildPhotoViewHolder();
            viewHolder = photoHolder;

            photoHolder.timeView2 = (TextView) view.findViewById(R.id.multi_play_call_time2);
            photoHolder.timeView = (TextView) view.findViewById(R.id.multi_play_call_time);
            // In this layout the contacts view is the same view as the first time line.
            photoHolder.contactsView = photoHolder.timeView;
            photoHolder.photoGrid = (MultiPhotoImageView) view
                    .findViewById(R.id.multi_callrecord_photo_container);
        } else {
            view = inflater.inflate(R.layout.multi_player_callrecord, null);
            viewHolder = new ChildTextViewHolder();

            viewHolder.timeView = (TextView) view.findViewById(R.id.multi_play_call_time);
            viewHolder.contactsView = (TextView) view.findViewById(R.id.multi_play_contacts_names);
        }

        viewHolder.photoView = (PhotoImageView) view.findViewById(R.id.info_image);
        viewHolder.titleView = (TextView) view.findViewById(R.id.title);
        // The base bind writes the source name to subtitleView; as that is contactsView, the
        // subclass bind then writes the contact names over it.
        viewHolder.subtitleView = viewHolder.contactsView;
        viewHolder.actionImageButton = (ImageButton) view.findViewById(R.id.multi_player_doing);
        viewHolder.actionButton = (Button) view.findViewById(R.id.multi_player_enter);
        viewHolder.dividerView = view.findViewById(R.id.divider_line);

        attachClickListener(viewHolder, view);
        // bind view to view holder
        view.setTag(viewHolder);

        return view;
    }
}
