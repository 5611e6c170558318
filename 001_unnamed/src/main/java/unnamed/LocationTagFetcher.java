package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the share-call-log page: a local HTML page with the call log's totals (calls, dialed,
 * received, missed, talk minutes) and the five most called people, written to the app's files
 * and handed to the callback as a file:// url (error -1 with no calls, -2 when the page cannot be
 * written). Work runs off the main thread; cancelRequest drops a pending result.
 */
public class LocationTagFetcher {
    private static final String PAGE_NAME = "share_calllog.html";

    private final TagResultCallback callback;
    private volatile boolean cancelled = false;

    public LocationTagFetcher(TagResultCallback callback) {
        this.callback = callback;
    }

    public void loadCallLogs() {
        cancelled = false;
        ThreadPool.EXECUTOR.execute(new Runnable() {
            public void run() {
                build();
            }
        });
    }

    public void cancelRequest() {
        cancelled = true;
    }

    private void build() {
        // one row per number; each row's calls are counted one by one
        List<CallLogItem> rows = CallLogEngine.getInstance().getCallLogs();
        if (rows == null || rows.isEmpty()) {
            deliver(-1, null);
            return;
        }
        int total = 0, dialed = 0, received = 0, missed = 0;
        long seconds = 0;
        final Map<String, Integer> counts = new HashMap<String, Integer>();
        for (CallLogItem row : rows) {
            List<CallLogItem> calls = CallLogEngine.getInstance().getAllCalllogListByPhone(row.getPhone());
            for (CallLogItem call : calls == null ? Collections.singletonList(row) : calls) {
                switch (call.getCallType()) {
                    case Dialed:
                        dialed++;
                        break;
                    case Missed:
                        missed++;
                        break;
                    default:
                        received++;
                        break;
                }
                total++;
                seconds += Math.max(0, call.getDuration());
                String name = row.getTitle();
                Integer n = counts.get(name);
                counts.put(name, n == null ? 1 : n + 1);
            }
        }
        List<String> names = new ArrayList<String>(counts.keySet());
        Collections.sort(names, new java.util.Comparator<String>() {
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><ul>");
        html.append("<li>").append(total).append("</li>");
        html.append("<li>").append(dialed).append(" / ").append(received).append(" / ").append(missed).append("</li>");
        html.append("<li>").append(seconds / 60).append("</li></ul><ol>");
        for (int i = 0; i < names.size() && i < 5; i++) {
            html.append("<li>").append(android.text.TextUtils.htmlEncode(String.valueOf(names.get(i))))
                    .append(" (").append(counts.get(names.get(i))).append(")</li>");
        }
        html.append("</ol></body></html>");
        File page = new File(PhoneBookUtils.APPLICATION_CONTEXT.getFilesDir(), PAGE_NAME);
        try {
            FileOutputStream out = new FileOutputStream(page);
            try {
                out.write(html.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.w("LocationTagFetcher", "write", e);
            deliver(-2, null);
            return;
        }
        deliver(0, "file://" + page.getAbsolutePath());
    }

    private void deliver(int errCode, String url) {
        if (!cancelled && callback != null) {
            callback.onTagResult(errCode, url);
        }
    }
}
