package unnamed;

import android.os.Bundle;

import com.tencent.pb.intercept.common.InterceptDefine;

/**
 * One request to TransactionService: the transaction type (0/1 download a notified MMS, 2 send,
 * 3 read report), the message uri and the store type (pb_type) of the message. As extras: "type",
 * "uri", "pb_type".
 */
public class TransactionBundle {
    private final int transactionType;
    private final String uri;
    private int pbType = InterceptDefine.PbType.ENone.ordinal();

    public TransactionBundle(int transactionType, String uri) {
        this.transactionType = transactionType;
        this.uri = uri;
    }

    public TransactionBundle(Bundle extras) {
        this(extras.getInt("type", -1), extras.getString("uri"));
        this.pbType = extras.getInt("pb_type", pbType);
    }

    public int getTransactionType() {
        return transactionType;
    }

    public String getUri() {
        return uri;
    }

    public int getPbType() {
        return pbType;
    }

    public void setPbType(int pbType) {
        this.pbType = pbType;
    }
}
