/*
 * Plain holder pairing a ListView with a MsgRecipientEditorViewGroup, using public mutable fields.
 */
package unnamed;

import android.widget.ListView;

import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;

public class RecipientEditorViews {
    public ListView listView;
    public MsgRecipientEditorViewGroup recipientGroup;
}
