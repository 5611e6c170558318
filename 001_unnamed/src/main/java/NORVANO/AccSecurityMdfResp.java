/*
 * Response struct holding a single integer result under tag 0; the tag is required when reading,
 * so a message without it fails to decode, and writeTo emits the same tag.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccSecurityMdfResp extends JceStruct {
    static int cache_result;
    public int result = 0;

    public AccSecurityMdfResp() {
    }

    public AccSecurityMdfResp(int result) {
        this.result = result;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        this.result = inputStream.read(this.result, 0, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.result, 0);
    }
}
