/*
 * Holds an int error code at tag 0 and a message string at tag 1; both are required on read and
 * both are written with no null check.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ErrorInfo extends JceStruct {

    public int errorCode = 0;
    public String errorMessage = "";


    @Override
    public void readFrom(JceInputStream jceis) {
        errorCode = (int) jceis.read(errorCode, 0, true);
        errorMessage = jceis.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(errorCode, 0);
        jceos.write(errorMessage, 1);
    }
}
