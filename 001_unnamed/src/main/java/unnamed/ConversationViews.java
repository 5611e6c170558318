package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.msg.view.MsgAttachmentGridView;
import com.tencent.pb.msg.view.MsgContentEditorGridView;

/**
 * Views of the compose area of SuperConversationActivity. The "popup" copies live in
 * popupContentView, which is shown in a window while the soft keyboard is up.
 */
public class ConversationViews {
    public ImageView switchToFaceIcon;
    public ImageView keyboardToggleIcon;
    public View invalidAreaView;
    public EditText inputEditText;
    public Button sendButton;
    public MsgContentEditorGridView contentGrid;
    public TextView contentCountView;
    public View cardContainer;
    public HorizontalScrollView cardScrollView;
    public TextView leftCountLabel;
    public TextView rightCountLabel;
    public View facePanelContainer;
    public View popupContentView;
    public View popupFacePanelContainer;
    public View faceContainer;
    public KeyboardPanelPresenter faceView;
    public View popupFaceContainer;
    public KeyboardPanelPresenter popupFaceView;
    public MsgAttachmentGridView attachmentGridView;
    public MsgAttachmentGridView popupAttachmentGridView;
    public View overlayView;

    private MsgGridView contentGridPresenter;
    private Button leftButton;
    private Button rightButton;
    private AttachmentSelectPresenter attachmentPresenter;
    private AttachmentSelectPresenter popupAttachmentPresenter;

    public static MsgGridView getContentGrid(ConversationViews views) {
        return views.contentGridPresenter;
    }

    public static void setContentGrid(ConversationViews views, MsgGridView grid) {
        views.contentGridPresenter = grid;
    }

    public static Button getLeftButton(ConversationViews views) {
        return views.leftButton;
    }

    public static void setLeftButton(ConversationViews views, Button button) {
        views.leftButton = button;
    }

    public static Button getRightButton(ConversationViews views) {
        return views.rightButton;
    }

    public static void setRightButton(ConversationViews views, Button button) {
        views.rightButton = button;
    }

    public static AttachmentSelectPresenter getAttachmentPresenter(ConversationViews views) {
        return views.attachmentPresenter;
    }

    public static void setAttachmentPresenter(ConversationViews views, AttachmentSelectPresenter presenter) {
        views.attachmentPresenter = presenter;
    }

    public static AttachmentSelectPresenter getPopupAttachmentPresenter(ConversationViews views) {
        return views.popupAttachmentPresenter;
    }

    public static void setPopupAttachmentPresenter(ConversationViews views, AttachmentSelectPresenter presenter) {
        views.popupAttachmentPresenter = presenter;
    }
}
