/*
 * One account's name, type and contact count for the JCE format, all three required on read at
 * tags 0 to 2. AccountInfoList decodes its list using an instance of this class as the element
 * template. writeTo emits the same tags in the same order, so the two methods must change
 * together.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void readFrom(JceInputStream inputStream) {
        this.accountName = inputStream.readString(0, true);
        this.accountType = inputStream.readString(1, true);
        this.contactNum = inputStream.read(this.contactNum, 2, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.accountName, 0);
        outputStream.write(this.accountType, 1);
        outputStream.write(this.contactNum, 2);
    }
}
