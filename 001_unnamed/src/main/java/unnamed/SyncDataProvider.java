package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;

/**
 * One kind of data that SyncHelper syncs with the server (CsCmd.Cmd_CSSyncReq, type = the sync
 * type). A round: SyncHelper asks fillSyncData for the local changes after getSyncKey() (the
 * provider sets the sync seq to the newest change it packed) and sends them with getSyncData()
 * (the server's digest of the last round); the server's answer acknowledges them (prepareSync
 * moves the sync key up to the sync seq), its commands go to handleServerCmdList, and its new
 * digest is kept (saveDigest). Key and digest are kept per sync type in private preferences.
 */
public abstract class SyncDataProvider {

    private static final String PREFS = "sync_data_provider";

    private int syncType;
    private long syncSeq;

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public int getSyncType() {
        return syncType;
    }

    public void setSyncSeq(long syncSeq) {
        this.syncSeq = syncSeq;
    }

    public long getSyncSeq() {
        return syncSeq;
    }

    private static SharedPreferences prefs() {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The newest local change the server has acknowledged (0 before the first round). */
    public long getSyncKey() {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getLong("key_" + syncType, 0);
    }

    /** The digest the server sent last (empty before the first round). */
    public byte[] getSyncData() {
        SharedPreferences sp = prefs();
        String value = sp == null ? null : sp.getString("digest_" + syncType, null);
        return value == null ? new byte[0] : Base64.decode(value, Base64.NO_WRAP);
    }

    public void saveDigest(byte[] digest) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString("digest_" + syncType,
                    Base64.encodeToString(digest == null ? new byte[0] : digest, Base64.NO_WRAP)).apply();
        }
    }

    /** A server answer arrived: the changes sent up to the sync seq are acknowledged. */
    public void prepareSync() {
        if (syncSeq > getSyncKey()) {
            SharedPreferences sp = prefs();
            if (sp != null) {
                sp.edit().putLong("key_" + syncType, syncSeq).apply();
            }
        }
    }

    /** Adds the local changes after seq to items, each at most about maxBytes long. */
    public abstract void fillSyncData(long seq, int maxBytes, ArrayList<byte[]> items);

    /** Applies the server's commands; true when they were taken (the digest is then kept). */
    public abstract boolean handleServerCmdList(byte[] cmdList);

    /** Called once the server's commands of a round are applied. */
    public void notifySyncStart() {
    }

    /** The round ended with result (0 = done). */
    public void afterSyncFinish(int result) {
    }

    /** The server sent part retries of priority parts; the rest follows. */
    public void onSyncRetry(int retries, int priority) {
        FileLogger.i("sync", "type " + syncType + " part " + retries + "/" + priority);
    }
}
