/*
 * Shows a toast only when the result argument is Boolean true; null, false or any non-Boolean
 * value is ignored with no feedback.
 */
package unnamed;

import com.tencent.pb.intercept.controller.InterceptMsgListActivity;

public class InterceptMsgResultCallback extends ResultCallback2 {

    final InterceptMsgListActivity activity;

    public InterceptMsgResultCallback(InterceptMsgListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void call(Object type)
    {
        if ((type != null) && (type instanceof Boolean) && ((Boolean)type).booleanValue())
        {
            ToastUtil.showToast(2131428293);
        }
    }

}
