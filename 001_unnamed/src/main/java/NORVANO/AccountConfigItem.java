package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * One named account with its type string. The name is field 0 and the type is field 1 in both
 * directions.
 */
public final class AccountConfigItem extends JceStruct {
    public String accountName = "";
    public String accountType = "";

    public AccountConfigItem() {
    }

    public AccountConfigItem(String accountName, String accountType) {
        this.accountName = accountName;
        this.accountType = accountType;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        this.accountName = detailPayload.j(0, true);
        this.accountType = detailPayload.j(1, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.i(this.accountName, 0);
        peerInfo2.i(this.accountType, 1);
    }
}
