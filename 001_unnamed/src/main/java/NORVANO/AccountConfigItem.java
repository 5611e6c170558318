/*
 * Pairs an account name with an account type string for the JCE format, both required on read at
 * tags 0 and 1; AccountConfigList uses an instance as the element template for its list.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void readFrom(JceInputStream inputStream) {
        this.accountName = inputStream.readString(0, true);
        this.accountType = inputStream.readString(1, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.accountName, 0);
        outputStream.write(this.accountType, 1);
    }
}
