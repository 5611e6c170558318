/*
 * Wraps a single int result code, written and read as required JCE tag 0.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VerifyCodeResp extends JceStruct{
    public int result;
    
    public VerifyCodeResp() {
        this.result = 0;
    }
    
    public VerifyCodeResp(final int result) {
        this.result = 0;
        this.result = result;
    }
    
    @Override
	public void writeTo(final JceOutputStream outputStream) {
        outputStream.write(this.result, 0);
    }
    
    static int cache_result;
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // A reply without tag 0 fails to decode instead of yielding the default 0.
        this.result = jceInputStream.read(this.result, 0, true);
    }
}
