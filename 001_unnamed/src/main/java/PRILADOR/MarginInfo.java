/*
 * Holds top, left, right and bottom ints at tags 0 to 3 in that order.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MarginInfo extends JceStruct {

    public int top = 0;
    public int left = 0;
    public int right = 0;
    public int bottom = 0;

    @Override
    public void readFrom(JceInputStream jceis) {
        top = (int) jceis.read(top, 0, true);
        left = (int) jceis.read(left, 1, true);
        right = (int) jceis.read(right, 2, true);
        // Only bottom is optional: if tag 3 is missing it keeps its current value, 0 on a new
        // object, yet writeTo always emits it.
        bottom = (int) jceis.read(bottom, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(top, 0);
        jceos.write(left, 1);
        jceos.write(right, 2);
        jceos.write(bottom, 3);
    }
}
