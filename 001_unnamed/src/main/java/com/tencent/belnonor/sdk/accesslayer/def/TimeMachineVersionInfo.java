/*
 * Plain getter and setter bean for one time-machine version record holding an id, timestamp, type,
 * device fields, contact and group counts and a version. The setters store values as given, with
 * no checks.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

public class TimeMachineVersionInfo {

	private int id = 0;
	/**
	 * Being an int, this cannot hold a millisecond epoch value, since the current time in
	 * milliseconds is far above 2^31.
	 */
	private int timestamp = 0;
	private short type = 0;
	/**
	 * String fields start as "" and not null, so an unfilled record reads as empty; a setter can
	 * still store null.
	 */
	private String manufactor = "";
	private String model = "";
	private int contactCount = 0;
	private int groupCount = 0;
	private String imei = "";
	private int version = 0;
	
	public int getContactCount() {
		return contactCount;
	}
	public int getGroupCount() {
		return groupCount;
	}
	public int getId() {
		return id;
	}
	public String getImei() {
		return imei;
	}
	public String getManufactor() {
		return manufactor;
	}
	public String getModel() {
		return model;
	}
	public int getTimestamp() {
		return timestamp;
	}
	public short getType() {
		return type;
	}
	public int getVersion() {
		return version;
	}
	
	public void setContactCount(int contactCount) {
		this.contactCount = contactCount;
	}
	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setManufactor(String manufactor) {
		this.manufactor = manufactor;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	public void setType(short type) {
		this.type = type;
	}
	public void setVersion(int version) {
		this.version = version;
	}
}
