/*
 * Describes one file to be sent as a multipart field: its field name, file name, content type and
 * an input stream opened on the file. A null content type keeps the default
 * application/octet-stream.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileUploadPart {
    private String contentType = "application/octet-stream";
    private String fieldName;
    private File file;
    private InputStream fileStream;
    private String fileName;
    private byte[] data;

    /**
     * The file must be non-null, because getName is called before anything else. The stream is
     * opened here and nothing in this class closes it. If opening fails, the exception is only
     * logged and getFileStream returns null.
     */
    public FileUploadPart(File file, String fieldName, String contentType) {
        this.fileName = file.getName();
        this.fieldName = fieldName;
        this.file = file;

        try {
            this.fileStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.w("gyz", e);
        }

        if (contentType != null) {
            this.contentType = contentType;
        }

    }

    public File getFile() {
        return this.file;
    }

    public InputStream getFileStream() {
        return this.fileStream;
    }

    public byte[] getData() {
        return this.data;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public String getContentType() {
        return this.contentType;
    }
}
