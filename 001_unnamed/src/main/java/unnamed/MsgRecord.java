package unnamed;

public class MsgRecord {

	public long msgDbId;

    public long msgTime;

	public int status;

	public int type;

    public int pbType;

	public long convId;

    // Set by the progress posts (MsgPostTask) and the own-message upload failure; nothing reads them.
    public long lastTime;
    public long extraTime;
    public long itemId;

    @Override
    public String toString() {
        // Leaves out msgTime and pbType.
        return "msgDbId:" + msgDbId + " status:" + status + " type:" + type + " convid:" + convId;
    }
}
