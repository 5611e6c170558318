package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.msg.view.InputManagerRelativeLayout;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;

/**
 * Views of NewConversationActivity: the compose area plus the recipient editor and the contact
 * suggestion list under it.
 */
public class ConversationViewHolder extends ConversationViews {
    public InputManagerRelativeLayout rootLayout;
    public TopBarView topBar;

    private View contentArea;
    private MsgRecipientEditorViewGroup recipientGroup;
    private ImageView addButton;
    private ListView listView;
    private ImageView emptyIcon;
    private ContactSearchController searchController;

    public static View getContentArea(ConversationViewHolder holder) {
        return holder.contentArea;
    }

    public static void setContentArea(ConversationViewHolder holder, View view) {
        holder.contentArea = view;
    }

    public static MsgRecipientEditorViewGroup getRecipientGroup(ConversationViewHolder holder) {
        return holder.recipientGroup;
    }

    public static void setRecipientGroup(ConversationViewHolder holder, MsgRecipientEditorViewGroup group) {
        holder.recipientGroup = group;
    }

    public static ImageView getAddButton(ConversationViewHolder holder) {
        return holder.addButton;
    }

    public static void setAddButton(ConversationViewHolder holder, ImageView view) {
        holder.addButton = view;
    }

    public static ListView getListView(ConversationViewHolder holder) {
        return holder.listView;
    }

    public static void setListView(ConversationViewHolder holder, ListView view) {
        holder.listView = view;
    }

    public static ImageView getEmptyIcon(ConversationViewHolder holder) {
        return holder.emptyIcon;
    }

    public static void setEmptyIcon(ConversationViewHolder holder, ImageView view) {
        holder.emptyIcon = view;
    }

    public static ContactSearchController getSearchController(ConversationViewHolder holder) {
        return holder.searchController;
    }

    public static void setSearchController(ConversationViewHolder holder, ContactSearchController controller) {
        holder.searchController = controller;
    }
}
