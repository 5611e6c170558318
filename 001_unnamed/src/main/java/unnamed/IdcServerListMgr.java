/*
 * Keeps the server list fresh through a singleton. requestIdcServerList works only in the push
 * process; it posts CheckFetchTask. checkAndFetch skips when a fetch is running or the last
 * success was under five minutes ago; otherwise it sets fetching and runs FetchTask on
 * ThreadPool.executor. fetchServerList downloads the list, Base64-decodes it, AES-decrypts it, and
 * hands the text to NetworkSender. The outcome goes through ThreadPool.post as a FetchDoneTask,
 * which clears fetching and, on success, stamps lastFetchTime.
 */
package unnamed;

import android.util.Base64;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.launch.PhoneBookApp;

import java.net.HttpURLConnection;
import java.util.Random;

/** 
 * IDC服务器列表管理
 */
public class IdcServerListMgr {

    private static IdcServerListMgr instance;

    public static synchronized IdcServerListMgr getInstance() {
        if (instance == null) {
            instance = new IdcServerListMgr();
        }

        return instance;
    }

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final int FETCH_IDC_SERVER_LIST_TIMEOUT = 5 * 60 * 1000;

    private Random random = new Random(System.currentTimeMillis());
    
    public void requestIdcServerList() {
        if (!PhoneBookApp.pushProcess) {
            Log.w("IDCServerListMgr", "getIDCServerList not in push thread, ignored");
            return;
        }
        ThreadPool.post(new CheckFetchTask(this));
    }

    /**
     * Only FetchDoneTask writes these, after a fetch ends. lastFetchTime starts at 0, so the first
     * check always fetches.
     */
    long lastFetchTime = 0;
    boolean fetching = false;

    final void checkAndFetch() {
        if (fetching) {
            return;
        }

        // For example, a success 2 minutes ago gives 120000 < 300000 and skips. Math.abs also lets
        // a clock set back by 10 minutes, giving 600000, trigger a fetch.
        long delta = Math.abs(System.currentTimeMillis() - lastFetchTime);
        if (delta < FETCH_IDC_SERVER_LIST_TIMEOUT) {
            return;
        }
        fetching = true;
        ThreadPool.executor.execute(new FetchTask(this));

    }

    private void notifyResult(boolean success) {
        ThreadPool.post(new FetchDoneTask(this, success));
    }

    final void fetchServerList() {
        // The random r parameter gives each request a different URL. A null body means a failed
        // fetch.
        byte[] rspData = httpGet(String.format("http://download.example/contacts/pbsl.dat?r=%d", random.nextInt()));
        if (rspData == null ) {
            notifyResult(false);
            return;
        }
        String data = parseServerList(rspData);
        if (data == null) {
            notifyResult(false);
            return;
        }
        NetworkSender.getInstance().setServerList(data);
        notifyResult(true);
    }

    private String parseServerList(byte[] data) {
        if (data == null) {
            return null;
        }

        try {

            // Flag 0 is Base64.DEFAULT. Any exception in decoding, decryption or the UTF-8
            // conversion falls through to the catch and yields null.
            byte[] idcData = Base64.decode(data, 0);
            if (idcData == null) {
                Log.w("IDCServerListMgr", "parseIDCServerList failed, base64Decode null");
                return null;
            }
            
            byte[] rawData = CryptoUtil.aesDecrypt(idcData, StringUtils.toUtf8Bytes("YOUR_16_BYTE_KEY"));
            if (rawData == null) {
                Log.w("IDCServerListMgr", "parseIDCServerList failed, decrpyt null");
                return null;
            }

            return new String(rawData, "utf-8");

        } catch (Exception e) {
            Log.w("IDCServerListMgr", "parseIDCServerList exception:", e);
        }

        return null;
    }

    
    /**
     * Returns the body only for a 200 response, otherwise null. The pooled HttpUtil is released in
     * finally on every path, even when acquire returned null.
     */
    private byte[] httpGet(String url) {
        final String tag = "IDCServerListMgr";
        byte[] result = null;
        HttpUtil connection = null;
        try {
            connection = HttpUtilPool.getInstance().acquireHttpUtil(url);
            if (connection == null) {
                return null;
            }

            connection.open();
            int respCode = connection.getResposeCode();

            if (HttpURLConnection.HTTP_OK == respCode) {
                result = connection.getResponse();
            }
        } catch (Throwable e) {
            Log.w(tag, e);
        } finally {
            HttpUtilPool.getInstance().releaseHttpUtil(connection);
        }


        return result;
    }

}
