/*
 * Holds one string userId under required JCE tag 1, not tag 0; readFrom and writeTo both use tag
 * 1, so tag 0 never appears.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class UserId
        extends JceStruct {

    public String userId = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.userId = inputStream.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.userId, 1);
    }
}
