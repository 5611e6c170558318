/*
 * Holds the keyword filter used to spot cheat message bodies and keeps it in line with data
 * config. The filter is built lazily on the first contains call, from the configured cheat
 * keywords or from the filter_store.sys asset when none are configured. A content change schedules
 * CheatRuleRefreshTask, which rebuilds the filter from config. contains and refresh both lock on
 * this instance, so checks and rebuilds do not interleave.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CheatRuleManager extends ChangeObserverBase {
    private final String TAG = "CheatRuleManager";
    private KeywordFilter keywordFilter = null;

    public CheatRuleManager() {
        this.mDataId = 22;
        ChangeObserverBase.registerContentObserver(this);
    }

    protected void onChange(boolean selfChange) {
        // The rebuild runs on the shared executor rather than inside the change callback.
        ThreadPool.EXECUTOR.execute(new CheatRuleRefreshTask(this));
    }

    public boolean contains(String content) {
        boolean matched;
        synchronized (this) {
            // Once built, the filter stays non-null even if it holds no keywords, so an empty
            // result is not retried here; only refresh replaces it.
            if (this.keywordFilter == null) {
                this.keywordFilter = new KeywordFilter();
                List<String> listInternal = ConfigFactory.getInstance().getDataConfig().getCheatKeywords();
                // Fall back to the bundled asset when no keywords are configured
                if (listInternal == null || listInternal.size() <= 0) {
                    listInternal = readKeywordsFromAssets();
                }
                if (listInternal != null) {
                    Log.d("block", this.TAG, "contains", "keyWordsList", Integer.valueOf(listInternal.size()));
                    for (String key : listInternal) {
                        this.keywordFilter.addKeyword(key);
                    }
                }
            }
            matched = this.keywordFilter.containsKeyword(content);
        }
        return matched;
    }

    final void refresh() {
        synchronized (this) {
            Log.d("block", this.TAG, "refresh");
            List<String> listLocal = ConfigFactory.getInstance().getDataConfig().getCheatKeywords();
            // A missing or empty config keeps the current filter, including one built from the
            // asset, rather than swapping in an empty one.
            if (listLocal != null && listLocal.size() > 0) {
                Log.d("block", this.TAG, "refresh", "keyWordsList", Integer.valueOf(listLocal.size()));
                this.keywordFilter = new KeywordFilter();
                for (String key : listLocal) {
                    this.keywordFilter.addKeyword(key);
                }
            }
        }
    }

    /**
     * Each line of the asset is one keyword. On a read failure the lines read so far are returned,
     * and the result is never null.
     */
    private List<String> readKeywordsFromAssets() {
        Log.d("block", this.TAG, "readFromFile");
        List<String> allLines = new ArrayList<>();
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        try {
            inputStream = PhoneBookUtils.APPLICATION_CONTEXT.getAssets().open("filter_store.sys");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String srcBuffer = bufferedReader.readLine();
                if (srcBuffer == null) {
                    break;
                }
                allLines.add(srcBuffer);
            }
        } catch (Throwable th) {
            Log.w("block", this.TAG, "readFromFile", th);
        } finally {
            // Reader and stream are closed in separate try blocks, so a failure closing one still
            // lets the other be closed.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable th) {
                    Log.w("block", this.TAG, "readFromFile1", th);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th) {
                    Log.w("block", this.TAG, "readFromFile2", th);
                }
            }
        }
        return allLines;
    }
}
