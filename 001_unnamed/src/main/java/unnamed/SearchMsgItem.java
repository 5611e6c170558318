/*
 * Holds one message search hit: ids, time, address, name and text as MsgText, a highlight string,
 * and read, private and own-message flags. The natural ordering goes through compareByTime, which
 * sorts newer items first.
 */
package unnamed;

public class SearchMsgItem implements Comparable {
    private long msgId;
    private long convId;
    private long time;

    private String address;
    private MsgText name;
    private MsgText msgText;
    private String highlight;
    private boolean read;
    private boolean isPrivate = false;
    private boolean ownMsg = false;

    /**
     * Casts its argument, so comparing against anything other than a SearchMsgItem throws
     * ClassCastException. A null argument reaches compareByTime and gives -1.
     */
    @Override
    public int compareTo(Object another) {
        return compareByTime((SearchMsgItem) another);
    }

    public MsgText getName() {
        return name;
    }

    public void setName(MsgText name) {
        this.name = name;
    }

    public MsgText getMsgText() {
        return msgText;
    }

    public void setMsgText(MsgText msgText) {
        this.msgText = msgText;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    @Override
    public String toString() {
        return "msgID:" + msgId + " convID:" + convId + " name:" + name + " msgTxt:" + msgText;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isOwnMsg() {
        return ownMsg;
    }

    public void setOwnMsg(boolean ownMsg) {
        this.ownMsg = ownMsg;
    }

    /**
     * Divides both times by 1000 and returns the other's value minus this one's, so larger times
     * sort first. Example: this at 5000 and other at 9000 give 9 - 5 = 4, placing this after
     * other. Times of 5400 and 5900 both become 5 and compare equal. A null item gives -1.
     */
    public int compareByTime(SearchMsgItem item) {
        if (item == null) {
            return -1;
        }
        long other = item.getTime() / 1000;
        long one = this.getTime() / 1000;
        return (int) (other - one);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
