/*
 * Returns configuration data as a result code, the config type it answers and an opaque byte
 * array, each under a required JCE tag from 0 to 2.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetConfigResp extends JceStruct {
    public int result = 0;
    public int configType = 0;
    public byte[] configInfo = null;

    public GetConfigResp() {
    }

    public GetConfigResp(int result, int configType, byte[] configInfo) {
        this.result = result;
        this.configType = configType;
        this.configInfo = configInfo;
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.result = input.read(this.result, 0, true);
        this.configType = input.read(this.configType, 1, true);
        // Lazily creates the shared one-byte template so the decoder reads tag 2 as a byte array;
        // later instances reuse it.
        if (cache_configInfo == null) {
            cache_configInfo = new byte[1];
            cache_configInfo[0] = 0;
        }

        this.configInfo = input.read(cache_configInfo, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.result, 0);
        output.write(this.configType, 1);
        // Written without a null check, matching the required read of tag 2.
        output.write(this.configInfo, 2);
    }

    static int cache_result;
    static int cache_configType;
    static byte[] cache_configInfo;
}
