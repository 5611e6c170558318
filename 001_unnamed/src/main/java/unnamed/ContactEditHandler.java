package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.tencent.pb.contact.controller.ContactEditActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Messages of the contact editor: 1 crops the photo just taken, 111 previews the card photo just
 * taken, 3333 moves the form up for the keyboard, 3334 (keyboard gone) needs nothing, 3335 focuses
 * the field in obj and brings up the keyboard.
 */
public class ContactEditHandler extends Handler {
    final ContactEditActivity activity;

    public ContactEditHandler(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ContactEditActivity.accessCropPhotoFromCamera(activity);
                break;
            case 111:
                ContactEditActivity.accessPreviewBusinessCardPhoto(activity);
                break;
            case 3333:
                ContactEditActivity.accessScrollForKeyboard(activity);
                break;
            case 3335:
                if (msg.obj instanceof EditText) {
                    EditText edit = (EditText) msg.obj;
                    edit.requestFocus();
                    edit.setSelection(edit.getText().length());
                    PhoneBookUtils.showSoftInput2(edit);
                }
                break;
            default:
                break;
        }
    }
}
