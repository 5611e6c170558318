/*
 * Holds height, width and size ints at JCE tags 0, 1 and 2, all required on read and always
 * written in that tag order, so readFrom fails if any of them is missing.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ImageSize extends JceStruct {

    public int height = 0;
    public int width = 0;
    public int size = 0;

    @Override
    public void readFrom(JceInputStream jceis) {
        height = (int) jceis.read(height, 0, true);
        width = (int) jceis.read(width, 1, true);
        size = (int) jceis.read(size, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(height, 0);
        jceos.write(width, 1);
        jceos.write(size, 2);
    }
}
