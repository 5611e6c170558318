/*
 * Describes one file entry as four required JCE tags: name at 0, version at 1, modifiedTime as a
 * long at 2 and path at 3. writeTo emits them in the same order that readFrom reads them, and
 * ItemLists decodes lists of these entries.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class FileEntry
        extends JceStruct {

    public String name = "";
    public int version = 0;
    public long modifiedTime = 0L;
    public String path = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.name = inputStream.readString(0, true);
        this.version = inputStream.read(this.version, 1, true);
        this.modifiedTime = inputStream.read(this.modifiedTime, 2, true);
        this.path = inputStream.readString(3, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.name, 0);
        outputStream.write(this.version, 1);
        outputStream.write(this.modifiedTime, 2);
        outputStream.write(this.path, 3);
    }
}
