package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * An account name and type with a contact count. It uses the same field 0 and 1 layout as
 * AccountConfigItem, plus contactNum as field 2.
 */
public final class AccountInfoItem extends JceStruct {
    public String accountName = "";
    public String accountType = "";
    public int contactNum = 0;

    public AccountInfoItem() {
    }

    public AccountInfoItem(String accountName, String accountType, int contactNum) {
        this.accountName = accountName;
        this.accountType = accountType;
        this.contactNum = contactNum;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        this.accountName = detailPayload.j(0, true);
        this.accountType = detailPayload.j(1, true);
        this.contactNum = detailPayload.a(this.contactNum, 2, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.i(this.accountName, 0);
        peerInfo2.i(this.accountType, 1);
        peerInfo2.E(this.contactNum, 2);
    }
}
