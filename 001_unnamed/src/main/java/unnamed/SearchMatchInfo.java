/*
 * Mutable holder of one search hit's ranking fields, which SearchMatchComparator reads key by key
 * to order results.
 */
package unnamed;

import com.tencent.pb.contact.model.ContactAbstract;

// 搜索匹配结果信息
public class SearchMatchInfo {

    /**
     * 匹配优先级：值越大排序越靠前
     */
    public int matchPriority = -1;

    /**
     * 匹配等级：值越大排序越靠前
     */
    public int rankLevel = 3;

    public int mMatchBegin;

    public int mMatchLength;

    /**
     * 匹配的分数，按字节分段参与比较
     */
    public int mMatchScore;

    /**
     * 用于排序时比较
     */
    public long timestamp;

    /**
     * 用于排序时比较：以上变量都相同时，字符串长度越小排序越靠前
     */
    public String matchedText;

    /**
     * 用于最后按联系人排序键进行比较
     */
    public ContactAbstract contact;

    /**
     * Starts with a zero score, empty matchedText and timestamp -1, while matchPriority keeps its
     * -1 initializer.
     */
    public SearchMatchInfo() {
        mMatchBegin = mMatchLength = mMatchScore = 0;
        rankLevel = 3;
        timestamp = -1;
        matchedText = "";
        contact = null;
    }
}
