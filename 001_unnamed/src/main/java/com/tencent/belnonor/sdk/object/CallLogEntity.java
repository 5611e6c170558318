/*
 * Computes a call-log entity's checksum as the CRC32 of the UTF-8 bytes of part 2 of each non-null
 * line, joined in list order. The int form truncates the long value that the filtered form
 * returns.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

import unnamed.FileLogger;

public class CallLogEntity extends BaseEntity {

	@Override
	public IEntity.ENUM_ENTITY_TYPE getEntityType() {
		return IEntity.ENUM_ENTITY_TYPE.VCALLLOG;
	}

	@Override
	public int getCheckSum() {
		return (int) getCheckSum(IEntity.ENUM_FILTER.FILTER_ALL);
	}

	@Override
	public long getCheckSum(IEntity.ENUM_FILTER eFILTER) {
		byte data[] = null;
		long checksum = 0;
		CRC32 crc = new CRC32();
		StringBuilder sb = new StringBuilder();
		// Parts are joined with no separator, so the values "ab","c" and "a","bc" give the same
		// checksum, and the filter argument is never consulted.
		for (int i = 0; i < this.lines.size(); i++) {
			VCardLine item = (VCardLine) this.lines.get(i);
			if (item != null) {
				sb.append(item.get(2));
			}
		}
		try {
			data = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			FileLogger.error("SYSCallLog", "getCheckSum(), " + ex.toString());
			return 0;
		}
		crc.update(data);
		checksum = crc.getValue();
		return checksum;
	}
}
