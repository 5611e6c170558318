/*
 * Holds a required int errorCode at tag 0 and an optional message at tag 1, written back under the
 * same tags.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ErrorResult
        extends JceStruct {

    public int errorCode = 0;
    public String msg = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.errorCode = inputStream.read(this.errorCode, 0, true);
        this.msg = inputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.errorCode, 0);
        // A null msg leaves tag 1 out of the output, which readFrom accepts because it reads tag 1
        // with false.
        if (this.msg != null) {
            outputStream.write(this.msg, 1);
        }
    }
}
