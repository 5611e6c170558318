/*
 * Handles a click in a share dialog by mapping the clicked item index to an action code. It then
 * reports a statistic chosen by scene and action, and either runs the callback or asks the host
 * engine to send the share with a title and a description. In simple mode the text comes from two
 * fixed string resources. Otherwise it is the ShareInfo title and subtitle, each followed by a
 * resource suffix.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.SparseIntArray;

import com.tencent.pb.common.util.PhoneBookUtils;

class DialogClickListener implements DialogInterface.OnClickListener {
    final ShareAppEngine host;
    /**
     * Maps item index to action code: 0 runs the callback, 1 and 2 send the share, and any other
     * code does nothing.
     */
    final SparseIntArray actionMap;
    final int scene;
    final ClickCallback callback;
    final boolean isSimpleMode;
    final ShareInfo info;


    DialogClickListener(ShareAppEngine shareAppEngine, SparseIntArray sparseIntArray, int scene, ClickCallback clickCallback, boolean simpleMode, ShareInfo shareInfo) {
        this.host = shareAppEngine;
        this.actionMap = sparseIntArray;
        this.scene = scene;
        this.callback = clickCallback;
        this.isSimpleMode = simpleMode;
        this.info = shareInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // SparseIntArray.get returns 0 for an index with no mapping, so the boxed value is never
        // null and an unmapped index takes the action-0 path.
        Integer num = this.actionMap.get(which);
        if (num != null) {
            switch (num.intValue()) {
                case 0:
                    // Scenes other than 2 and 3 report no statistic for this action.
                    if (this.scene == 2) {
                        StatReporter.report(366, 37, "1");
                    } else if (this.scene == 3) {
                        StatReporter.report(361, 8, "1");
                    }
                    if (this.callback != null) {
                        this.callback.onClick();
                        return;
                    }
                    return;
                case 1: {
                    if (this.scene == 2) {
                        StatReporter.report(368, 37, "1");
                    } else if (this.scene == 3) {
                        StatReporter.report(363, 8, "1");
                    } else if (this.scene == 5) {
                        StatReporter.report(2214, 9, "1");
                    } else if (this.scene == 4) {
                        StatReporter.report(2217, 9, "1");
                    }
                    String title;
                    String description;
                    // Non-simple mode reads info, so info must be non-null there; for example a
                    // title "X" becomes "X" followed by the suffix string.
                    if (this.isSimpleMode) {
                        title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428512);
                        description = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428513);
                    } else {
                        title = this.info.getmTitle() + PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428486);
                        description = this.info.getSubtitle() + PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428485);
                    }
                    // Action 1 passes false and no tag; action 2 below differs only in passing
                    // true and a tag, and in reporting for fewer scenes.
                    this.host.sendToWeChat(this.info, false, title, description, null);
                    return;
                }
                case 2: {
                    if (this.scene == 2) {
                        StatReporter.report(367, 37, "1");
                    } else if (this.scene == 3) {
                        StatReporter.report(362, 8, "1");
                    }
                    String title;
                    String description;
                    if (this.isSimpleMode) {
                        title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428512);
                        description = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428513);
                    } else {
                        title = this.info.getmTitle() + PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428486);
                        description = this.info.getSubtitle() + PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428485);
                    }
                    this.host.sendToWeChat(this.info, true, title, description, "invite_wxpyq_share");
                    return;
                }
                default:
                    return;
            }
        }
    }
}
