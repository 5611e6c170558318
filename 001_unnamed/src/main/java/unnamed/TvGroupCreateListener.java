/*
 * Waits for a TV group to be created. On a reload event with code 500 it detaches listeners[0] and
 * dismisses the current dialog. On a zero result it also stores the new group id, builds the share
 * SMS text from the group's name, opens MultiTvDetailActivity, dispatches topic_finish_create and
 * finishes the activity.
 */
package unnamed;

import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.multi.controller.MultiTvDetailActivity;

public class TvGroupCreateListener implements
        TvGroupEngine.ReloadListener {
    final TvGroupEngine.ReloadListener[] listeners;
    final ContactSelectListActivity activity;

    @Override
    public void onReload(long paramLong, int paramInt1, int paramInt2) {
        // Events with any other code leave the listener attached and the dialog open.
        if (paramInt1 != 500) {
            return;
        }
        // The detach happens before the result check, so listeners[0] is removed whatever the
        // result.
        TvGroupEngine.getInstance().removeReloadListener(listeners[0]);
        if (paramInt2 == 0) {
            ContactSelectListActivity.setTvGrpId(activity, paramLong);
            ResGroupInfo grp = TvGroupEngine.getInstance().getGroupEntry(false, ContactSelectListActivity.getTvGrpId(activity));
            ContactSelectListActivity.setShareSmsContent(activity, String.format(ContactSelectListActivity.getShareMsgContent(activity), grp.displayName));
            CallRecordItem tvInfo = TvGroupEngine.getInstance()
                    .getGroupById(paramLong, false);
            ToastUtil.show(R.string.tv_group_create_success, 3000);
            activity.startActivity(MultiTvDetailActivity.createIntent(tvInfo));
            ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("topic_finish_create", 0, 0, 0, null);
            activity.finish();
        }
        DialogUtil.dismissDialog();
    }

    public TvGroupCreateListener(ContactSelectListActivity activity,
            TvGroupEngine.ReloadListener[] cyus) {
        this.activity = activity;
        listeners = cyus;
    }

}
