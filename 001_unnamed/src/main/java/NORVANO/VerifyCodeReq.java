/*
 * Sends an account record, a mobile string and an int function code as JCE tags 0 to 2, with the
 * account nested as a struct and every tag required on read.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VerifyCodeReq extends JceStruct{
    public AccInfo userInfo;
    public String mobile;
    public int fun;
    
    public VerifyCodeReq() {
        this.userInfo = null;
        this.mobile = "";
        this.fun = 0;
    }
    
    public VerifyCodeReq(final AccInfo userInfo, final String mobile, final int fun) {
        this.userInfo = null;
        this.mobile = "";
        this.fun = 0;
        this.userInfo = userInfo;
        this.mobile = mobile;
        this.fun = fun;
    }
    
    @Override
	public void writeTo(final JceOutputStream outputStream) {
        // The account goes out as an embedded struct under tag 0; the default constructor leaves
        // userInfo null, so it needs assigning before writing.
        outputStream.write(this.userInfo, 0);
        outputStream.write(this.mobile, 1);
        outputStream.write(this.fun, 2);
    }
    
    static int cache_fun;
    static AccInfo cache_userInfo;
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // One static AccInfo is made on the first decode and shared by all instances; the stream
        // decodes with it and the result is cast back to AccInfo.
        if (VerifyCodeReq.cache_userInfo == null) {
            VerifyCodeReq.cache_userInfo = new AccInfo();
        }
        this.userInfo = (AccInfo)jceInputStream.read(VerifyCodeReq.cache_userInfo, 0, true);
        this.mobile = jceInputStream.readString(1, true);
        this.fun = jceInputStream.read(this.fun, 2, true);
    }
}
