/*
 * Holds a required int status at tag 0 and three optional strings (message, account type, account
 * name) at tags 1 to 3. readFrom fails if tag 0 is missing, while writeTo always writes status and
 * skips any null string.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AccountResult extends JceStruct {

    public int status = 0;
    public String message = "";
    public String accountType = "";
    public String accountName = "";

    @Override
    public void readFrom(JceInputStream jceis) {
        status = (int) jceis.read(status, 0, true);
        message = jceis.readString(1, false);
        accountType = jceis.readString(2, false);
        accountName = jceis.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(status, 0);
        if (null != message) {
            jceos.write(message, 1);
        }
        if (null != accountType) {
            jceos.write(accountType, 2);
        }
        if (null != accountName) {
            jceos.write(accountName, 3);
        }
    }
}
