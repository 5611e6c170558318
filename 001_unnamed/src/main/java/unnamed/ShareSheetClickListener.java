/*
 * Handles a row tap on the share sheet. It looks up the row's action code, checks that the target
 * app is available, reports a statistics event and calls the engine method for the sheet's share
 * type. Type 0 builds a GIF or emoji, type 1 renders a still image from the task's path, and type
 * 2 shares a VoIP group.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.wxapi.WXSdkEngine;

class ShareSheetClickListener
    implements DialogInterface.OnClickListener
{

    final ShareSheetTask task;

    ShareSheetClickListener(ShareSheetTask sharesheettask)
    {
        task = sharesheettask;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Set before the lookup, so the engine counts as sharing even when the tap leads nowhere.
        task.engine.sharing = true;
        // An unmapped position yields 0, which matches no case below.
        Integer action = task.actions.get(i);
        if(action == null)
            return;
        switch(action)
        {
        case 1:
            // When the app is missing, the toast is shown and the method returns without a
            // statistics event.
            if(!WXSdkEngine.isWeChatInstalled())
            {
                task.engine.showShareUnavailableToast(true);
                return;
            }
            if(task.shareType == 0)
            {
                StatReporter.reportEvent(2005, 3, 1);
                task.engine.makeAndShareEmojiToWeChat();
                break;
            }
            if(task.shareType == 1)
            {
                StatReporter.reportEvent(2002, 3, 1);
                task.engine.shareImageToWeChatSession(task.path);
                break;
            }
            // Type 2 reports no event here; VoipShareCallback reports one when the room query
            // answers.
            if(task.shareType == 2)
                task.engine.shareVoipGroup(true);
            break;

        case 2:
            if(!WXSdkEngine.isWeChatInstalled())
            {
                task.engine.showShareUnavailableToast(true);
                return;
            }
            // Only type 1 has a timeline row; for any other type this action does nothing.
            if(task.shareType == 1)
            {
                StatReporter.reportEvent(2003, 3, 1);
                task.engine.shareImageToWeChatTimeline(task.path);
            }
            break;

        case 3:
            if(!QQShareHelper.isQQSupported())
            {
                task.engine.showShareUnavailableToast(false);
                return;
            }
            if(task.shareType == 0)
            {
                StatReporter.reportEvent(2006, 3, 1);
                task.engine.makeAndShareGifToQQ();
                break;
            }
            if(task.shareType == 1)
            {
                StatReporter.reportEvent(2004, 3, 1);
                task.engine.shareUnityProfileToQQFriend(task.path);
                break;
            }
            if(task.shareType == 2)
                task.engine.shareVoipGroup(false);
            break;

        default:
            break;
        }
    }
}
