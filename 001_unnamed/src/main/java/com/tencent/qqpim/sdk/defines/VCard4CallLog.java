/*
 * Converts call-log entities to and from vCard-style text framed by BEGIN:VCALLLOG and
 * END:VCALLLOG, by overriding hooks of VCard. composeBasicVcard walks the entity's lines into the
 * inherited mStrVcard buffer and returns it as UTF-8 bytes. parseVcard2Entity checks the header
 * line, then hands the reader to the inherited parse, which fills a new CallLogEntity. Both
 * methods clear mStrVcard before use, so the buffer holds only the latest call's text. The contact
 * and SMS hooks both return false.
 */
package com.tencent.qqpim.sdk.defines;

import com.tencent.belnonor.sdk.defines.VCard;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.object.CallLogEntity;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import unnamed.FileLogger;

public class VCard4CallLog extends VCard {
	private static final String TAG = "VCard4CallLog";
	/**
	 * Used with matches(), so the first line must be exactly BEGIN:VCALLLOG apart from letter
	 * case; any leading or trailing characters reject it.
	 */
	private static final Pattern callogBeginPattern = Pattern.compile("BEGIN:VCALLLOG", Pattern.CASE_INSENSITIVE);
	
	@Override
	protected boolean check4contact(VCardLine currentLine, StringBuilder vcard) {
		return false;
	}
	
	@Override
	protected boolean check4sms(IEntity entity, VCardLine currentLine) {
		return false;
	}
	
	@Override
	protected byte[] composeBasicVcard(IEntity entity, boolean bNameSave) {
		// A null entity empties the buffer and returns null rather than an empty block.
		if (null == entity) {
			mStrVcard.delete(0, mStrVcard.length());
			return null;
		} else if (entity.getEntityType() == ENUM_ENTITY_TYPE.VCALLLOG) {
			mStrVcard.delete(0, mStrVcard.length());
			mStrVcard.append("BEGIN:VCALLLOG").append("\r\n").append("VERSION:1.0")
					.append("\r\n");
			for (entity.moveToFirst(); !entity.isAfterLast(); entity.moveToNext()) {
				VCardLine currentLine = entity.getCurrentValue();
				if (null == currentLine) {
					continue;
				}
				// Part 0 of a line is used as the field name and part 2 as its value; part 1 is
				// not written.
				String fieldName = currentLine.get(0);
				// The name line is written only when bNameSave is false, with the value
				// base64-encoded and followed by an extra blank line; when bNameSave is true the N
				// line is left out.
				if (fieldName.equals("N")) {
					if(!bNameSave) {
						mStrVcard.append(fieldName)
						.append(";CHARSET=UTF-8;ENCODING=BASE64:")
						.append(BelnoNorUtils.getBase64CodeFromString(currentLine.get(2)))
						.append("\r\n").append("\r\n");
					}
				} else {
					// Every other field is written as NAME:value with the value unencoded.
					mStrVcard.append(fieldName).append(":").append(currentLine.get(2)).append("\r\n");
				}
			}
			mStrVcard.append("END:VCALLLOG").append("\r\n");
		}
		// For an entity of another type, the buffer is neither cleared nor filled, and its current
		// content is what gets encoded.
		try {
			// Every Java platform must support UTF-8, so the catch branch below is not reached in
			// practice.
			return mStrVcard.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			FileLogger.e(TAG, "composeBasicVcard():" + e.toString());
		}
		return null;
	}
	
	@Override
	protected IEntity parseVcard2Entity(String vcardStr) throws IOException {
		// The buffer size equals the string length, so an empty vcardStr gives size 0, which
		// BufferedReader rejects with IllegalArgumentException before the checks below run.
		BufferedReader reader = new BufferedReader(new StringReader(vcardStr), vcardStr.length());
		String line1 = reader.readLine();
		if (null == line1) {
			return null;
		} else if (0 == line1.length()) {
			return null;
		} else if (!callogBeginPattern.matcher(line1).matches()) {
			return null;
		} else {
			// A fresh entity is created on each call, and the buffer is cleared before the
			// inherited parse starts.
			IEntity entity = new CallLogEntity();
			mStrVcard.delete(0, mStrVcard.length());
			parse(line1, reader, entity);
			// Closing a StringReader-backed reader releases nothing external; any IOException is
			// passed on unchanged.
			try {
				reader.close();
				return entity;
			} catch (IOException e) {
				throw e;
			}
		}
	}
	
}
