/*
 * Holds one row's CalllogListItem and ScrollHanlerLinearLayout views, plus the CallLogAdapter2
 * passed in when the holder is constructed.
 */
package unnamed;

import com.tencent.pb.calllog.view.CalllogListItem;
import com.tencent.pb.contact.view.ScrollHanlerLinearLayout;

public class ListItemHolder
{
    public CalllogListItem callLogItem;
    public ScrollHanlerLinearLayout scrollLayout;
    final CallLogAdapter2 owner;

    public ListItemHolder(CallLogAdapter2 owner)
    {
        this.owner = owner;
    }
}
