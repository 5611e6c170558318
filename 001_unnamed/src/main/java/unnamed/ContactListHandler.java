/*
 * Message handler, bound to the Looper of the thread that builds it, shared by two screens. The
 * constructor sets exactly one of the two activity fields, and that choice picks the route. For
 * the cloud group list it handles codes 7, 8, 10, 3334 and 3335 on that activity. For the contacts
 * tab every message goes to handleListMessage instead. Codes not listed are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactListActivity;

public class ContactListHandler extends Handler {
    /**
     * Null when the contacts-tab constructor was used; the cloud-group methods below expect it to
     * be set.
     */
    final CloudGrpContactListActivity activity;
    /** The contacts tab, when this handler serves it instead of the cloud group list. */
    final ContactListActivity listActivity;

    public ContactListHandler(CloudGrpContactListActivity activity) {
        // The no-argument Handler constructor uses the current thread's Looper, so build this on a
        // thread that has one.
        super();
        this.activity = activity;
        this.listActivity = null;
    }

    public ContactListHandler(ContactListActivity listActivity) {
        super();
        this.activity = null;
        this.listActivity = listActivity;
    }

    /**
     * The contacts tab's messages: 7 leaves (obj false) or enters select mode, 8 scrolls to the
     * contact whose id is arg1, 10 redraws the top bar.
     */
    private void handleListMessage(Message msg) {
        switch (msg.what) {
        case 7:
            // msg.obj must be a Boolean; a null obj fails when unboxed.
            ContactListActivity.setSelectModeFor(listActivity, ((Boolean) msg.obj).booleanValue());
            break;
        case 8:
            // Skipped when dataSource is null; arg1 is a contact id, turned into a list position
            // before scrolling.
            if (listActivity.dataSource != null) {
                listActivity.listView.setSelection(listActivity.dataSource.findPositionById(msg.arg1));
            }
            break;
        case 10:
            ContactListActivity.refreshTopBar(listActivity);
            break;
        default:
            break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A non-null listActivity means the contacts-tab constructor ran, so none of the
        // cloud-group cases apply.
        if (listActivity != null) {
            handleListMessage(msg);
            return;
        }
        switch(msg.what) {
        case 7: {
            // msg.obj must be a Boolean here as well.
            this.onSetSelectMode(((Boolean)msg.obj).booleanValue());
            break;
        }
        case 8: {
            this.scrollToPosition(msg.arg1);
            break;
        }
        case 10: {
            this.invokeUpdateTopBar();
            break;
        }
        case 3334: {
            this.invokeClearFocus();
            break;
        }
        case 3335: {
            // The instanceof test also rejects null; any other object type is ignored.
            if(msg.obj != null && msg.obj instanceof EditText) {
                PhoneBookUtils.showSoftInput2(((EditText)msg.obj));
            }

            break;
        }
        }
    }

    private void invokeUpdateTopBar() {
        CloudGrpContactListActivity.updateTopBar(activity);
    }

    /**
     * The message position goes through getGroupOffset before it is used as a list row.
     */
    private void scrollToPosition(int position) {
        int listPosition = activity.memberDataSource.getGroupOffset(position);
        activity.memberListView.setSelection(listPosition);
    }

    /**
     * The search is cleared before the select mode changes.
     */
    private void onSetSelectMode(boolean enter) {
        this.activity.clearSearch();
        CloudGrpContactListActivity.onSetSelectMode(this.activity, enter);
    }

    private void invokeClearFocus() {
        CloudGrpContactListActivity.invokeClearFocus(this.activity);
    }
}
