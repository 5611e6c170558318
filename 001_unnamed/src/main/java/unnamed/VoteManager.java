package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AvatarProto.WeightedEntry;

/**
 * The up-votes of the 3D scene (Unity commands 900-905, VoteInviteActivity). Each day gives
 * DAILY_VOTE_NUM votes to hand to other users; the day and the votes used are kept in the common
 * config, the votes given to each user in the file of CacheFilePaths.getFileAvatarOtherVoteCntCachePath
 * ("uid count" lines). No vote command stands in the CS protocol, so a vote is recorded here only.
 */
public class VoteManager {

    private static final String TAG = "VoteManager";
    static final int DAILY_VOTE_NUM = 10;
    private static final String KEY_VOTE_DAY = "avatar_vote_day";
    private static final String KEY_VOTE_USED = "avatar_vote_used";

    private static VoteManager sInstance;

    public static synchronized VoteManager getInstance() {
        if (sInstance == null) {
            sInstance = new VoteManager();
        }
        return sInstance;
    }

    /** The votes each day gives. */
    public int getSelfTotalNum() {
        return DAILY_VOTE_NUM;
    }

    /** The votes given today. */
    public synchronized int getSelfVoteNum() {
        ConfigKeys config = ConfigFactory.getInstance().getCommonConfig();
        return config.getInt(KEY_VOTE_DAY, 0) == today() ? config.getInt(KEY_VOTE_USED, 0) : 0;
    }

    /** True while today's votes are not used up. */
    public boolean judgeOther(int uid) {
        return getSelfVoteNum() < getSelfTotalNum();
    }

    /** Gives uid one vote when today's are not used up; callback (may be null) hears whether it was. */
    public synchronized void upVoteOther(int uid, UpdateCallback callback) {
        boolean voted = judgeOther(uid);
        if (voted) {
            ConfigKeys config = ConfigFactory.getInstance().getCommonConfig();
            config.setInt(KEY_VOTE_USED, getSelfVoteNum() + 1);
            config.setInt(KEY_VOTE_DAY, today());
            Map<Integer, Integer> counts = loadOtherVoteCounts();
            counts.put(uid, upVoteOtherCount(uid) + 1);
            saveOtherVoteCounts(counts);
        }
        Log.d(TAG, "upVoteOther", uid, voted);
        if (callback != null) {
            callback.onUpdateSent(voted);
        }
    }

    /** The votes given to uid so far. */
    public synchronized int upVoteOtherCount(int uid) {
        Integer count = loadOtherVoteCounts().get(uid);
        return count == null ? 0 : count;
    }

    /** The users voted for (ordinal = uid, weight = votes given), most votes first. */
    public synchronized List<WeightedEntry> getVoteList() {
        List<WeightedEntry> list = new ArrayList<WeightedEntry>();
        for (Map.Entry<Integer, Integer> e : loadOtherVoteCounts().entrySet()) {
            WeightedEntry entry = new WeightedEntry();
            entry.ordinal = e.getKey();
            entry.weight = e.getValue();
            list.add(entry);
        }
        Collections.sort(list, new Comparator<WeightedEntry>() {
            @Override
            public int compare(WeightedEntry a, WeightedEntry b) {
                return b.weight - a.weight;
            }
        });
        return list;
    }

    /** The list's entries that can get a vote now: all of them, none once today's are used up. */
    public int getEnabledCount() {
        return judgeOther(0) ? getVoteList().size() : 0;
    }

    private static int today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    private static Map<Integer, Integer> loadOtherVoteCounts() {
        Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
        byte[] data = FileUtil.readFile(CacheFilePaths.getFileAvatarOtherVoteCntCachePath());
        if (data == null) {
            return counts;
        }
        for (String line : new String(data).split("\n")) {
            String[] f = line.trim().split(" ");
            try {
                if (f.length == 2) {
                    counts.put(Integer.parseInt(f[0]), Integer.parseInt(f[1]));
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "loadOtherVoteCounts", line);
            }
        }
        return counts;
    }

    private static void saveOtherVoteCounts(Map<Integer, Integer> counts) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            sb.append(e.getKey()).append(' ').append(e.getValue()).append('\n');
        }
        FileUtil.writeFile(CacheFilePaths.getFileAvatarOtherVoteCntCachePath(), sb.toString().getBytes());
    }
}
