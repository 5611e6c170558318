package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Wraps a list of AccountInfoItem entries, carried as field 0.
 */
public final class AccountInfoList extends JceStruct {
    static ArrayList cache_accountList;
    public ArrayList accountList = null;

    public AccountInfoList() {
    }

    public AccountInfoList(ArrayList accountList) {
        this.accountList = accountList;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        // Seeded once with one AccountInfoItem, the list's element type, and shared by all
        // instances.
        if (cache_accountList == null) {
            cache_accountList = new ArrayList();
            cache_accountList.add(new AccountInfoItem());
        }
        this.accountList = (ArrayList) detailPayload.b(cache_accountList, 0, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.a(this.accountList, 0);
    }
}
