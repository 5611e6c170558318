/*
 * Describes one file for a form upload. It opens a stream on the file at construction and exposes
 * the file's name, field name and content type through getters. The nested Item turns an upload
 * result into a string key and back through CloudMessage.Body.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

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
		try {
			// A missing file is only logged, which leaves inputStream null for getInputStream
			// callers. Nothing in this class closes the stream.
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			Log.w("gyz", e);
		}
		// A null contentType keeps the octet-stream default.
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
	/**
	 * An upload result as the push service reports it (topic_network_event 100005): the key
	 * "type,picId,url" of CloudMessage.Body; an empty url means the upload failed.
	 */
	public static class Item {
		public int type;
		public long picId;
		public String mUrl;
		public String mPhone;

		public Item() {
		}

		public Item(String key) {
			CloudMessage.Body body = new CloudMessage.Body(key);
			this.type = body.msgType;
			this.picId = body.seq;
			// A null or empty url both become null, so readers need test only for null; mPhone is
			// not set from the key.
			this.mUrl = body.mUrl == null || body.mUrl.length() == 0 ? null : body.mUrl;
		}

		public String encode() {
			return CloudMessage.Body.toKey(this.type, this.picId, this.mUrl);
		}
	}
}
