package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * One file to send under a form field name, with its stream opened at construction.
 */
public class FileUpload {
	private File file;
	private InputStream inputStream;
	private byte[] data;
	private String fileName;
	private String fieldName;
	private String contentType = "application/octet-stream";

	public FileUpload(File file, String fieldName, String contentType) {
		this.fileName = file.getName();
		this.fieldName = fieldName;
		this.file = file;
		// If the file cannot be opened, the failure is only logged and getInputStream returns
		// null.
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			Log.w("gyz", e);
		}
		// A null content type keeps application/octet-stream.
		if (contentType != null) {
			this.contentType = contentType;
		}
	}

	public File getFile() {
		return file;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public byte[] getData() {
		return data;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getContentType() {
		return contentType;
	}
}
