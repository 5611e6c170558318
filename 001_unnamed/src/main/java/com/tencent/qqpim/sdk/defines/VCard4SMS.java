/*
 * Converts SMS entities to and from text framed by BEGIN:VMESSAGE and END:VMESSAGE, by overriding
 * hooks of VCard. composeBasicVcard writes each entity line into mStrVcard; it always
 * base64-encodes INFORMATION and drops SENDNAME when bNameSave is true. parseVcard2Entity checks
 * the header line and lets the inherited parse fill a new SmsEntity. During parsing, check4sms
 * holds back a FOLDER:MYFOLDERS line in mFolderRecord and, when a later PDU line arrives, adds a
 * FOLDER line naming SENT or INBOX, so the two calls share that field.
 */
package com.tencent.qqpim.sdk.defines;

import com.tencent.belnonor.sdk.defines.VCard;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.qqpim.sdk.object.sms.SmsEntity;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import unnamed.FileLogger;

public class VCard4SMS extends VCard {
	private static final String TAG = "VCard4SMS";
	/**
	 * Matched with matches(), so only a first line of exactly BEGIN:VMESSAGE, in any letter case,
	 * is accepted.
	 */
	private static final Pattern messageBeginPattern = Pattern.compile("BEGIN:VMESSAGE", Pattern.CASE_INSENSITIVE);
	private static final String MY_FOLDER_STRING = "MYFOLDERS";
	private static final String PDU_STRING = "PDU";
	private static final String SENT_STRING = "SENT";
	private static final String INBOX_STRING = "INBOX";
	/**
	 * PDU type codes: "2" maps to the SENT folder, and "0" or any other value maps to INBOX.
	 */
	private static final String PDU_RECV_STRING = "0";
	private static final String PDU_SEND_STRING = "2";
	
	@Override
	protected boolean check4contact(VCardLine currentLine, StringBuilder vcard) {
		return false;
	}
	
	/**
	 * Returns true only when it holds back a MYFOLDERS line; for non-SmsEntity entities and every
	 * other line it returns false.
	 */
	@Override
	protected boolean check4sms(IEntity entity, VCardLine currentLine) {
		if(!(entity instanceof SmsEntity)){
			return false;
		} else {
			// The field name FOLDER is matched case-sensitively, while the folder value is matched
			// ignoring case.
			if(currentLine.get(0).equals("FOLDER") && currentLine.get(2).equalsIgnoreCase(MY_FOLDER_STRING)) {
				mFolderRecord = currentLine;
				return true;
			} else if(currentLine.get(0).equals(PDU_STRING) && null != mFolderRecord) {
				VCardLine line = new VCardLine();
				line.appendPart(0, "FOLDER");
				line.appendPart(1, mFolderRecord.get(1));
				// Clearing the held line means only the first PDU line after a MYFOLDERS line
				// produces a folder line.
				mFolderRecord = null;
				String type = currentLine.get(2);
				String folderName;
				if (type.equals(PDU_SEND_STRING)) {
					folderName = SENT_STRING;
				} else if (type.equals(PDU_RECV_STRING)) {
					folderName = INBOX_STRING;
				} else {
					folderName = INBOX_STRING;
				}
				line.appendPart(2, folderName);
				entity.putValue(line);
				return false;
			} else {
				return false;
			}
		}
	}
	
	@Override
	protected byte[] composeBasicVcard(IEntity entity, boolean bNameSave) {
		if (null == entity) {
			mStrVcard.delete(0, mStrVcard.length());
			return null;
		} else if (entity.getEntityType() == ENUM_ENTITY_TYPE.VMESSAGE) {
			mStrVcard.delete(0, mStrVcard.length());
			mStrVcard.append("BEGIN:VMESSAGE").append("\r\n").append("VERSION:1.0")
					.append("\r\n");
			for (entity.moveToFirst(); !entity.isAfterLast(); entity.moveToNext()) {
				VCardLine currentLine = entity.getCurrentValue();
				if (null == currentLine) {
					continue;
				} else {
					String fieldName = currentLine.get(0);
					// INFORMATION is always base64-encoded, whatever bNameSave is, and is followed
					// by an extra blank line.
					if (fieldName.equals("INFORMATION")) {
						mStrVcard.append(fieldName).append(";ENCODING=BASE64").append(":")
								.append(BelnoNorUtils.getBase64CodeFromString(currentLine.get(2)))
								.append("\r\n").append("\r\n");
					} else if(fieldName.equals("SENDNAME")) {
						// SENDNAME is left out when bNameSave is true and is written unencoded
						// otherwise.
						if (!bNameSave) {
							mStrVcard.append(fieldName).append(":").append(currentLine.get(2)).append("\r\n");
						}
					} else {
						// Every other field is written as NAME:value using part 2 unencoded.
						mStrVcard.append(fieldName).append(":").append(currentLine.get(2)).append("\r\n");
					}
				}
			}
			mStrVcard.append("END:VMESSAGE").append("\r\n");
		}
		// For an entity of another type, the buffer is neither cleared nor filled, and its current
		// content is returned as UTF-8.
		try {
			return mStrVcard.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			FileLogger.e(TAG, "composeBasicVcard():" + e.toString());
		}
		return null;
	}
	
	@Override
	protected IEntity parseVcard2Entity(String vcardStr) throws IOException {
		// An empty vcardStr gives a buffer size of 0, which BufferedReader rejects with
		// IllegalArgumentException before the checks below run.
		BufferedReader reader = new BufferedReader(new StringReader(vcardStr), vcardStr.length());
		String line1 = reader.readLine();
		if (null == line1) {
			return null;
		} else if (0 == line1.length()) {
			return null;
		} else if (!messageBeginPattern.matcher(line1).matches()) {
			return null;
		} else {
			// A fresh SmsEntity is created on each call, and the buffer is cleared before the
			// inherited parse, which calls check4sms for the folder rewrite, fills it.
			IEntity entity = new SmsEntity();
			mStrVcard.delete(0, mStrVcard.length());
			parse(line1, reader, entity);
			try {
				reader.close();
				return entity;
			} catch (IOException e) {
				throw e;
			}
		}
	}
	
}
