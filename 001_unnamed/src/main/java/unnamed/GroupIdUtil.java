package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.Random;

/**
 * Talk room ids. A room that the client creates gets a temporary id ("tmp_..."), used until the
 * server answers with the room's group id; the room then keeps the temporary id beside its group
 * id, so either finds it.
 */
public final class GroupIdUtil {

    private static final String TMP_PREFIX = "tmp_";
    private static final Random random = new Random();

    private GroupIdUtil() {
    }

    public static String generateClientGroupId() {
        return TMP_PREFIX + WxAccountManager.getUuid() + "_" + System.currentTimeMillis() + "_" + random.nextInt(1000);
    }

    /** A route id for the server to bind the room's requests to, never 0. */
    public static int generateRouteId() {
        return 1 + random.nextInt(Integer.MAX_VALUE - 1);
    }

    public static boolean isTmpId(String id) {
        return id != null && id.startsWith(TMP_PREFIX);
    }

    public static boolean isTempGroupId(String id) {
        return isTmpId(id);
    }

    /** A room that exists only on this phone so far. */
    public static boolean isLocalGroupId(String id) {
        return isTmpId(id);
    }

    /** The group id of the room that id names: a temporary id becomes its room's group id once known. */
    public static String toGroupId(String id) {
        if (!isTmpId(id)) {
            return id == null ? "" : id;
        }
        for (TalkRoom room : TalkRoomManager.getInstance().getAllRooms()) {
            if (id.equals(room.getTmpId()) && !StringUtils.isEmpty(room.getGroupId())) {
                return room.getGroupId();
            }
        }
        return id;
    }

    public static String toServerGroupId(String id) {
        return toGroupId(id);
    }

    /** The talk room id kept with a call-log entry ("tr:" and the id, or the id alone). */
    public static String formatRoomId(String extraInfo) {
        if (extraInfo == null) {
            return "";
        }
        return toGroupId(extraInfo.startsWith("tr:") ? extraInfo.substring(3) : extraInfo);
    }

    /** The games and TV items of a room can be used (1) only while talking, without video, not on hold. */
    public static int calcPlayItemState(boolean entered, boolean videoOn, boolean onHold) {
        return entered && !videoOn && !onHold ? 1 : 0;
    }

    /** The room and key of the talk going on now. */
    public static int getRoomId() {
        return VoipEngineHolder.getAudioManager().getRoomId();
    }

    public static long getRoomKey() {
        return VoipEngineHolder.getAudioManager().getRoomKey();
    }
}
