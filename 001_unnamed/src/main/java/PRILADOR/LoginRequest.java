/*
 * Carries login data as six required JCE tags: the strings loginKey and account at tags 0 and 1,
 * then the ints platform, appVersion, loginType and flags at tags 2 to 5. readFrom needs every tag
 * present, since each read passes true, and writeTo emits all six in the same order.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LoginRequest
        extends JceStruct {

    public String loginKey = "";
    public String account = "";
    public int platform = 0;
    public int appVersion = 0;
    public int loginType = 0;
    public int flags = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.loginKey = inputStream.readString(0, true);
        this.account = inputStream.readString(1, true);
        this.platform = inputStream.read(this.platform, 2, true);
        this.appVersion = inputStream.read(this.appVersion, 3, true);
        this.loginType = inputStream.read(this.loginType, 4, true);
        this.flags = inputStream.read(this.flags, 5, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.loginKey, 0);
        outputStream.write(this.account, 1);
        outputStream.write(this.platform, 2);
        outputStream.write(this.appVersion, 3);
        outputStream.write(this.loginType, 4);
        outputStream.write(this.flags, 5);
    }
}
