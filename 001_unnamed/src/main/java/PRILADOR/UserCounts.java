/*
 * Holds a UserId at tag 0 followed by six int counts at tags 1 to 6, all required on read and
 * written back in the same tag order.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class UserCounts
        extends JceStruct {

    /**
     * Shared UserId prototype built on the first readFrom; it tells the reader to decode tag 0 as
     * a UserId.
     */
    static UserId infoTemplate;
    public UserId userInfo = null;
    public int photoCount = 0;
    public int videoCount = 0;
    public int docCount = 0;
    public int musicCount = 0;
    public int otherCount = 0;
    /**
     * totalCount is read from its own tag rather than summed here, and nothing in this class
     * checks it against the five counts before it.
     */
    public int totalCount = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (infoTemplate == null) {
            infoTemplate = new UserId();
        }
        this.userInfo = ((UserId) inputStream.read(infoTemplate, 0, true));
        this.photoCount = inputStream.read(this.photoCount, 1, true);
        this.videoCount = inputStream.read(this.videoCount, 2, true);
        this.docCount = inputStream.read(this.docCount, 3, true);
        this.musicCount = inputStream.read(this.musicCount, 4, true);
        this.otherCount = inputStream.read(this.otherCount, 5, true);
        this.totalCount = inputStream.read(this.totalCount, 6, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.userInfo, 0);
        outputStream.write(this.photoCount, 1);
        outputStream.write(this.videoCount, 2);
        outputStream.write(this.docCount, 3);
        outputStream.write(this.musicCount, 4);
        outputStream.write(this.otherCount, 5);
        outputStream.write(this.totalCount, 6);
    }
}
