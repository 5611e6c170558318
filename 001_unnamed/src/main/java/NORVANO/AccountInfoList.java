/*
 * Wraps a single required list of AccountInfoItem entries at tag 0 for the JCE format; readFrom
 * and writeTo use that same tag.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountInfoList extends JceStruct {
    static ArrayList cache_accountList;
    public ArrayList accountList = null;

    public AccountInfoList() {
    }

    public AccountInfoList(ArrayList accountList) {
        this.accountList = accountList;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        // A one-element template list, built once and shared across instances, tells the stream to
        // decode each element as an AccountInfoItem.
        if (cache_accountList == null) {
            cache_accountList = new ArrayList();
            cache_accountList.add(new AccountInfoItem());
        }
        this.accountList = (ArrayList) inputStream.read(cache_accountList, 0, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.accountList, 0);
    }
}
