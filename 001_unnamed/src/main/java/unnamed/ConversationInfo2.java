/*
 * Plain value holder for one conversation: its id, latest snippet, participant numbers, latest
 * date and interception type. Each field has one getter and one setter, and none of them validates
 * its input.
 */
package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine;

import java.util.List;

/**
 * 对话的基本信息
 */

public class ConversationInfo2 {

    /**
     * convId : 会话Id
     */
    private long convId;
    /**
     * snippet : 最近一条消息体
     */
    private String snippet;
    /**
     * addresses : 会话人手机号
     */
    private List<String> addresses;
    /**
     * date : 最近一条消息时间
     */
    private long date;
    /**
     * pbType：拦截对象
     */
    private int pbType = InterceptDefine.PbType.ENone.ordinal();


    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    /**
     * Stores the caller's list reference, so edits made to that list afterwards are visible
     * through getAddresses.
     */
    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns the ENone ordinal until setPbType is called.
     */
    public int getPbType() {
        return pbType;
    }

    public void setPbType(int pbType) {
        this.pbType = pbType;
    }
}
