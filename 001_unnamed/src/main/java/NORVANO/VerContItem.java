/*
 * Pairs a name with a mobile string, encoded as required JCE strings at tags 0 and 1 in both
 * directions.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VerContItem extends JceStruct{
    public String name;
    public String mobile;
    
    public VerContItem() {
        this.name = "";
        this.mobile = "";
    }
    
    public VerContItem(final String name, final String mobile) {
        this.name = "";
        this.mobile = "";
        this.name = name;
        this.mobile = mobile;
    }
    
    @Override
	public void writeTo(final JceOutputStream outputStream) {
        // Neither string is null-checked, so both must be set before writing; a missing tag on
        // read aborts decoding.
        outputStream.write(this.name, 0);
        outputStream.write(this.mobile, 1);
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.name = jceInputStream.readString(0, true);
        this.mobile = jceInputStream.readString(1, true);
    }
}
