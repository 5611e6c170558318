/*
 * Holds the per-account PbOwnMsgDbHelper. In the main process the singleton builds one helper for
 * the current account and rebuilds it in onAccountChanged, which then posts type 3 on the
 * account-change topic. Other processes get a new helper on every getDbHelper call. The
 * constructor also sends message 1 to a ProxyHandler on the main looper, so process-specific
 * start-up runs there after construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.launch.PhoneBookApp;

public class OwnMsgDbHelperProxy {
    protected static OwnMsgDbHelperProxy instance = null;
    private PbOwnMsgDbHelper dbHelper = null;
    private Handler mHandler = new ProxyHandler(this, Looper.getMainLooper());

    protected OwnMsgDbHelperProxy() {
        if (PhoneBookApp.mainProcess) {
            int accountId = WxAccountManager.getAccountId();
            this.dbHelper = new PbOwnMsgDbHelper(accountId);
            Log.d("pbOwnMsgData", "PbOwnMsgDBHelperProxy init with:" + accountId);
        }
        this.mHandler.sendEmptyMessage(1);
    }

    public static synchronized OwnMsgDbHelperProxy getInstance() {
        OwnMsgDbHelperProxy ownMsgDbHelperProxy;
        synchronized (OwnMsgDbHelperProxy.class) {
            if (instance == null) {
                instance = new OwnMsgDbHelperProxy();
            }
            ownMsgDbHelperProxy = instance;
        }
        return ownMsgDbHelperProxy;
    }

    public PbOwnMsgDbHelper getDbHelper() {
        if (PhoneBookApp.mainProcess) {
            return this.dbHelper;
        }
        return new PbOwnMsgDbHelper(WxAccountManager.getAccountId());
    }

    public void onAccountChanged() {
        int accountId = WxAccountManager.getAccountId();
        Log.d("pbOwnMsgData", "PbOwnMsgDBHelperProxy onAccountChanged:" + accountId);
        this.dbHelper = new PbOwnMsgDbHelper(accountId);
        ((EventCenter) ServiceLocator.getService("EventCenter")).postEvent("pb_own_msg_account_change_topic", 3, 0, 0, null);
    }
}
