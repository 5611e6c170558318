/*
 * Orders message items by ascending time, taking the time-message date for time messages and the
 * plain date otherwise.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

import java.util.Comparator;

class MsgItemTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareMsgItems((MsgItem)o1, (MsgItem)o2);
    }

    public int compareMsgItems(MsgItem item1, MsgItem item2) {
        long d1 = item1.isTimeMsg()? item1.getTimeDate() : item1.getDate();
        long d2 = item2.isTimeMsg()? item2.getTimeDate() : item2.getDate();
        long dif = d1 - d2;
        // The sign of the long difference is mapped to -1/0/1 directly, e.g. 5 versus 9 gives -1.
        return dif < 0L? -1 : (dif > 0L? 1 : 0);
    }
}
