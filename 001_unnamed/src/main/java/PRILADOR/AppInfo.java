package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AppInfo
        extends JceStruct {

    public String ID = "";
    public int seq = 0;
    public int num = 0;

    /**
     * ID (the photo md5), seq (from 1) and num (piece count) take numbers 0 to 2 and are all read with true. writeTo repeats
     * the same numbers in the same order.
     */
    @Override
    public void readFrom(JceInputStream inputStream) {
        this.ID = inputStream.readString(0, true);
        this.seq = inputStream.read(this.seq, 1, true);
        this.num = inputStream.read(this.num, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.ID, 0);
        outputStream.write(this.seq, 1);
        outputStream.write(this.num, 2);
    }
}
