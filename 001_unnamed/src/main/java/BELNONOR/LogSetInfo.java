/*
 * Holds nine fields as a JCE struct whose readFrom and writeTo share tags 0 to 8 in ascending
 * order. Only the two booleans at tags 0 and 1 are required on read. Two static one-element lists
 * tell the stream the element types for the lists at tags 4 and 8; the first read builds them and
 * all instances then share them.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LogSetInfo extends JceStruct {

	// Template lists that tell the reader which element type to decode.
	static ArrayList defaultStringList;
	static ArrayList defaultIntList;


	/**
	 * Both booleans start true, so a write from a fresh object emits true for tags 0 and 1.
	 */
	public boolean enableLog = true;

	public boolean enableUpload = true;

	public short logLevel = 0;

	public int logCount = 0;

	public ArrayList tagList = null;

	public int timeout = 0;

	public int retryTimes = 0;

	public int fileSize = 0;

	public ArrayList fileIdList = null;


	@Override
	public void readFrom(JceInputStream in) {
		this.enableLog = in.read(this.enableLog, 0, true);
		this.enableUpload = in.read(this.enableUpload, 1, true);
		this.logLevel = in.read(this.logLevel, 2, false);
		this.logCount = in.read(this.logCount, 3, false);
		if (defaultStringList == null) {
			defaultStringList = new ArrayList();
			// The single empty string only marks strings as the element type and is never used as
			// a value.
			defaultStringList.add("");
		}
		this.tagList = (ArrayList) in.read(defaultStringList, 4, false);
		this.timeout = in.read(this.timeout, 5, false);
		this.retryTimes = in.read(this.retryTimes, 6, false);
		this.fileSize = in.read(this.fileSize, 7, false);
		if (defaultIntList == null) {
			defaultIntList = new ArrayList();
			Integer element = 0;
			defaultIntList.add(element);
		}
		this.fileIdList = (ArrayList) in.read(defaultIntList, 8, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.enableLog, 0);
		out.write(this.enableUpload, 1);
		out.write(this.logLevel, 2);
		out.write(this.logCount, 3);
		if (this.tagList != null) {
			out.write(this.tagList, 4);
		}
		out.write(this.timeout, 5);
		out.write(this.retryTimes, 6);
		out.write(this.fileSize, 7);
		if (this.fileIdList != null) {
			out.write(this.fileIdList, 8);
		}
	}





}
