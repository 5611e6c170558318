/*
 * Routes clicks on the message screen window's buttons to actions on the window's current page:
 * closing it, deleting it, opening a prefilled reply editor, or sending on the default, first or
 * second SIM slot. Every click first clears SMS and MMS notifications. Close, delete and send
 * clicks are also reported with a per-action code. All state it reads and changes lives on the
 * shared window object.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;

class MsgScreenClickListener implements View.OnClickListener
{
    final MsgScreenDisplayWindow outerclass;

    MsgScreenClickListener(MsgScreenDisplayWindow window)
    {
        outerclass = window;
    }

    @Override
    public void onClick(final View v) {
        MsgNotificationHelper.clearSmsAndMmsNotifications();
        switch (v.getId()) {
            case R.id.iv_close: {
                Log.d("MsgScreenDisplayWindow", "iv_close click");
                outerclass.markItemAsRead(outerclass.currentPage);
                outerclass.mHandler.sendEmptyMessage(1);
                StatReporter.report(39, 14, 1);
                break;
            }
            case R.id.iv_delete: {
                Log.d("MsgScreenDisplayWindow", "iv_delete click");
                // The item view is removed only when deleting the item succeeded, but the
                // navigation buttons are refreshed either way.
                if (outerclass.deleteMsgItem(outerclass.currentPage)) {
                    outerclass.removeItemView(outerclass.currentPage);
                }
                else {
                    Log.w("MsgScreenDisplayWindow", "iv_delete fail");
                }
                outerclass.updateNavigationButtons(outerclass.currentPage);
                StatReporter.report(42, 14, 1);
                break;
            }
            case R.id.btn_reply: {
                Log.d("MsgScreenDisplayWindow", "btn_reply click");
                // The reply text starts as the SMS signature, or as empty text when no signature
                // is returned.
                String emptyString = ConversationMsgEngine.getSmsSignature();
                if (emptyString == null) {
                    emptyString = "";
                }
                outerclass.replyEditText.setText(emptyString);
                // lineCount stays 0 for empty text; otherwise it is the number of
                // newline-separated pieces, and split drops trailing empty pieces, so "a\n\n"
                // counts as 1.
                int lineCount = 0;
                if (outerclass.replyEditText.getText() != null && outerclass.replyEditText.getText().length() > 0) {
                    final String[] split = outerclass.replyEditText.getText().toString().split("\n");
                    if (split != null) {
                        lineCount = split.length;
                    }
                }
                // Show between one and two lines of the prefilled text
                if (lineCount <= 2) {
                    // Empty text still gets one visible line, while three or more lines go to the
                    // else branch and get two.
                    if (lineCount < 1) {
                        lineCount = 1;
                    }
                    outerclass.replyEditText.setLines(lineCount);
                }
                else {
                    outerclass.replyEditText.setLines(2);
                }
                // The cursor reset is queued on the window's handler instead of running inline
                // here.
                outerclass.mHandler.post(new MsgEditSelectionResetter(this));
                outerclass.enterEditMode();
                break;
            }
            case R.id.btn_send: {
                Log.d("MsgScreenDisplayWindow", "btn_send click");
                // The default slot comes from DualSimManager, while the SIM-specific buttons below
                // pass slots 0 and 1 directly.
                outerclass.sendMsgItem(outerclass.currentPage, DualSimManager.getInstance().getDefaultSimPos());
                StatReporter.report(40, 14, 1);
                break;
            }
            case R.id.btn_send_sim1: {
                Log.d("MsgScreenDisplayWindow", "btn_send_sim1 click");
                outerclass.sendMsgItem(outerclass.currentPage, 0);
                StatReporter.report(40, 14, 1);
                break;
            }
            case R.id.btn_send_sim2: {
                Log.d("MsgScreenDisplayWindow", "btn_send_sim2 click");
                outerclass.sendMsgItem(outerclass.currentPage, 1);
                StatReporter.report(40, 14, 1);
                break;
            }
            default:
                break;
        }
    }
}
