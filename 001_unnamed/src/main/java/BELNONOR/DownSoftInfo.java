/*
 * Carries one record as a JCE struct: readFrom fills fields from tags 0 to 24 and writeTo emits
 * them under the same tags in the same ascending order. Tags 0 to 10 are required on read, ending
 * with a nested SoftKey at tag 10, and tags 11 to 24 are optional. The SoftKey template is static,
 * so once the first read builds it, all instances share it.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DownSoftInfo extends JceStruct {

	// Template instance that tells the reader which struct type to decode for tag 10.
	static SoftKey softKeyTemplate;


	public int softType = 0;

	public int softFlag = 0;

	public int softSource = 0;

	public byte signType = 0;

	public int downloadMode = 0;

	public int fileCount = 0;

	public int resumeFlag = 0;

	public int minVersion = 0;

	public int maxVersion = 0;

	public byte needUpdate = 0;

	public SoftKey softKey = null;

	public int softCategory = 0;

	public int pos = 0;

	public String url = "";

	public int retryCount = 0;

	public int priority = 0;

	public String fileMd5 = "";

	public int fileType = 0;

	public String packageName = "";

	public String appName = "";

	/**
	 * Starts at -1, as do endOffset and signatureId. An optional numeric read passes the current
	 * value as its fallback, so on a fresh object an absent tag 20 leaves -1 rather than 0.
	 */
	public int startOffset = -1;

	public int endOffset = -1;

	public int patchFlag = 0;

	public String extraInfo = "";

	public int signatureId = -1;


	@Override
	public void readFrom(JceInputStream in) {
		this.softType = in.read(this.softType, 0, true);
		this.softFlag = in.read(this.softFlag, 1, true);
		this.softSource = in.read(this.softSource, 2, true);
		this.signType = in.read(this.signType, 3, true);
		this.downloadMode = in.read(this.downloadMode, 4, true);
		this.fileCount = in.read(this.fileCount, 5, true);
		this.resumeFlag = in.read(this.resumeFlag, 6, true);
		this.minVersion = in.read(this.minVersion, 7, true);
		this.maxVersion = in.read(this.maxVersion, 8, true);
		this.needUpdate = in.read(this.needUpdate, 9, true);
		if (softKeyTemplate == null) {
			softKeyTemplate = new SoftKey();
		}
		this.softKey = (SoftKey) in.read(softKeyTemplate, 10, true);
		// From tag 11 on, reads are optional. A missing numeric tag keeps whatever the field
		// already held, so reading into a reused object can carry old values over.
		this.softCategory = in.read(this.softCategory, 11, false);
		this.pos = in.read(this.pos, 12, false);
		// Unlike the numeric reads, readString is given no current value, and writeTo checks every
		// string field for null before writing it.
		this.url = in.readString(13, false);
		this.retryCount = in.read(this.retryCount, 14, false);
		this.priority = in.read(this.priority, 15, false);
		this.fileMd5 = in.readString(16, false);
		this.fileType = in.read(this.fileType, 17, false);
		this.packageName = in.readString(18, false);
		this.appName = in.readString(19, false);
		this.startOffset = in.read(this.startOffset, 20, false);
		this.endOffset = in.read(this.endOffset, 21, false);
		this.patchFlag = in.read(this.patchFlag, 22, false);
		this.extraInfo = in.readString(23, false);
		this.signatureId = in.read(this.signatureId, 24, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.softType, 0);
		out.write(this.softFlag, 1);
		out.write(this.softSource, 2);
		out.write(this.signType, 3);
		out.write(this.downloadMode, 4);
		out.write(this.fileCount, 5);
		out.write(this.resumeFlag, 6);
		out.write(this.minVersion, 7);
		out.write(this.maxVersion, 8);
		out.write(this.needUpdate, 9);
		// Written without a null check. Tag 10 is required on read, so softKey must be set before
		// writing for the output to decode again.
		out.write(this.softKey, 10);
		out.write(this.softCategory, 11);
		out.write(this.pos, 12);
		if (this.url != null) {
			out.write(this.url, 13);
		}
		out.write(this.retryCount, 14);
		out.write(this.priority, 15);
		if (this.fileMd5 != null) {
			out.write(this.fileMd5, 16);
		}
		out.write(this.fileType, 17);
		if (this.packageName != null) {
			out.write(this.packageName, 18);
		}
		if (this.appName != null) {
			out.write(this.appName, 19);
		}
		out.write(this.startOffset, 20);
		out.write(this.endOffset, 21);
		out.write(this.patchFlag, 22);
		if (this.extraInfo != null) {
			out.write(this.extraInfo, 23);
		}
		out.write(this.signatureId, 24);
	}





}
