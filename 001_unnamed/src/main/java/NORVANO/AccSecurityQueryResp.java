/*
 * Response struct with a result code, two mobile strings and a security-level byte; all four tags,
 * 0 to 3, are required when reading and written on every call.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccSecurityQueryResp extends JceStruct {
    static int cache_result;
    public String backupMobile = "";
    public String bindMobile = "";
    public int result = 0;
    public byte secLevel = 0;

    public AccSecurityQueryResp() {
    }

    public AccSecurityQueryResp(int result, String bindMobile, byte secLevel, String backupMobile) {
        this.result = result;
        this.bindMobile = bindMobile;
        this.secLevel = secLevel;
        this.backupMobile = backupMobile;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        // Every read is required, so a reply missing any of the four tags fails to decode instead
        // of leaving a default in place.
        this.result = inputStream.read(this.result, 0, true);
        this.bindMobile = inputStream.readString(1, true);
        this.secLevel = inputStream.read(this.secLevel, 2, true);
        this.backupMobile = inputStream.readString(3, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        // The strings are written without a null check, so bindMobile and backupMobile must be
        // non-null when encoding, as their "" defaults are.
        outputStream.write(this.result, 0);
        outputStream.write(this.bindMobile, 1);
        outputStream.write(this.secLevel, 2);
        outputStream.write(this.backupMobile, 3);
    }
}
