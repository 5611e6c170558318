/*
 * Request struct that carries an account, an action code, mobile numbers, a verification code, a
 * security level and a guid in the JCE wire format. readFrom and writeTo use the same tag numbers
 * 0 to 6, so a struct written by one side decodes field for field on the other. Tags 0 to 3 are
 * required when reading and tags 4 to 6 are optional.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccSecurityMdfReq extends JceStruct {
    static int cache_action;
    static AccInfo cache_userInfo;
    public String backupMobile = "";
    public String bindMobile = "";
    public int action = 0;
    public String guid = "";
    public byte secLevel = 0;
    public AccInfo userInfo = null;
    public String verifyCode = "";

    public AccSecurityMdfReq() {
    }

    public AccSecurityMdfReq(AccInfo userInfo, int action, String bindMobile, String verifyCode, byte secLevel, String backupMobile, String guid) {
        this.userInfo = userInfo;
        this.action = action;
        this.bindMobile = bindMobile;
        this.verifyCode = verifyCode;
        this.secLevel = secLevel;
        this.backupMobile = backupMobile;
        this.guid = guid;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        // The cached AccInfo serves as the type template the stream uses to build the struct at
        // tag 0; it is created once and shared by every instance of this class.
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }
        this.userInfo = (AccInfo) inputStream.read(cache_userInfo, 0, true);
        this.action = inputStream.read(this.action, 1, true);
        this.bindMobile = inputStream.readString(2, true);
        this.verifyCode = inputStream.readString(3, true);
        // An optional tag that is absent falls back to the value passed in, so secLevel keeps its
        // current value, while an absent string tag decodes as null.
        this.secLevel = inputStream.read(this.secLevel, 4, false);
        this.backupMobile = inputStream.readString(5, false);
        this.guid = inputStream.readString(6, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.userInfo, 0);
        outputStream.write(this.action, 1);
        outputStream.write(this.bindMobile, 2);
        outputStream.write(this.verifyCode, 3);
        outputStream.write(this.secLevel, 4);
        // backupMobile and guid can be null after decoding a message that lacked them, so they are
        // written only when present, leaving the tag out.
        if (this.backupMobile != null) {
            outputStream.write(this.backupMobile, 5);
        }
        if (this.guid != null) {
            outputStream.write(this.guid, 6);
        }
    }
}
