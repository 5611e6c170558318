/*
 * Computes CRC32 checksums for a vCard entity by joining, in list order, part 1 and part 2 of each
 * non-null line (or part 1 and the photo bytes for PHOTO lines), encoding the text as UTF-8 and
 * hashing it. The no-argument form covers all lines and returns the checksum cut to int. The
 * filtered form chooses which lines to include and returns the full long value. The abstract,
 * package-private type reports VCARD as its entity type.
 */
package com.tencent.belnonor.sdk.object.a;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.object.BaseEntity;
import com.tencent.belnonor.sdk.object.VCardLine;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

abstract class VCardEntity extends BaseEntity {
	
	@Override
	public int getCheckSum() {
		byte data[] = null;
		long checksum = 0;
		CRC32 crc = new CRC32();
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < this.lines.size(); i++) 
			{
				VCardLine item = (VCardLine)this.lines.get(i);
				if (item != null)
				{
					// a PHOTO line contributes its raw photo bytes instead of get(2)
					if(item.get(0).equals("PHOTO"))
					{
						// A PHOTO line whose photo is null adds nothing, not even its part 1.
						if(item.getPhoto() != null)
						{
							sb.append(item.get(1));
							sb.append(new String(item.getPhoto(), "UTF-8"));
						}
					}
					else
					{
						sb.append(item.get(1));
						sb.append(item.get(2));						
					}
				}
			}
			// If the encoding fails, the method prints the trace and returns 0 in place of a
			// checksum.
			data = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 0;
		}
		crc.update(data);
		checksum = crc.getValue();
		// The cast keeps the low 32 bits, so a CRC of 0xFFFFFFFF comes back as -1 here but as
		// 4294967295 from the filtered form.
		return (int)checksum;
	}

	@Override
	public long getCheckSum(IEntity.ENUM_FILTER eFILTER) {
		byte data[] = null;
		long checksum = 0;
		CRC32 crc = new CRC32();
		StringBuilder sb = new StringBuilder();
		try {
			// Each filter selects lines: NO_GROUP drops CATEGORIES lines, ALL_ITEMS matches
			// getCheckSum(), ONLY_PHOTO keeps only PHOTO lines and NO_PHOTO drops them. Any other
			// value, null included, leaves the text empty, and the CRC32 of no bytes is 0.
			if(eFILTER == IEntity.ENUM_FILTER.FILTER_CONTACT_NO_GROUP)
			{
				for (int i = 0; i < this.lines.size(); i++) 
				{
					VCardLine item = (VCardLine)this.lines.get(i);
					if (item != null)
					{
						if(item.get(0).equals("PHOTO"))
						{
							if(item.getPhoto() != null)
							{
								sb.append(item.get(1));
								sb.append(new String(item.getPhoto(), "UTF-8"));
							}
						}
						else if(item.get(0).equals("CATEGORIES"))
						{
							continue;
						}
						else
						{
							sb.append(item.get(1));
							sb.append(item.get(2));						
						}
					}
				}
			}
			else if(eFILTER == IEntity.ENUM_FILTER.FILTER_CONTACT_ALL_ITEMS)
			{
				for (int i = 0; i < this.lines.size(); i++) 
				{
					VCardLine item = (VCardLine)this.lines.get(i);
					if (item != null)
					{
						if(item.get(0).equals("PHOTO"))
						{
							if(item.getPhoto() != null)
							{
								sb.append(item.get(1));
								sb.append(new String(item.getPhoto(), "UTF-8"));
							}
						}
						else
						{
							sb.append(item.get(1));
							sb.append(item.get(2));						
						}
					}
				}
			}
			else if(eFILTER == IEntity.ENUM_FILTER.FILTER_CONTACT_ONLY_PHOTO)
			{
				for (int i = 0; i < this.lines.size(); i++) 
				{
					VCardLine item = (VCardLine)this.lines.get(i);
					if (item != null)
					{
						if(item.get(0).equals("PHOTO"))
						{
							if(item.getPhoto() != null)
							{
								sb.append(item.get(1));
								sb.append(new String(item.getPhoto(), "UTF-8"));
							}
						}
					}
				}
			}
			else if(eFILTER == IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO)
			{
				for (int i = 0; i < this.lines.size(); i++) 
				{
					VCardLine item = (VCardLine)this.lines.get(i);
					if (item != null)
					{
						if(item.get(0).equals("PHOTO"))
						{
							continue;
						}
						else
						{
							sb.append(item.get(1));
							sb.append(item.get(2));						
						}
					}
				}
			}
			data = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 0;
		}
		crc.update(data);
		checksum = crc.getValue();
		return checksum;			
	}

	@Override
	public IEntity.ENUM_ENTITY_TYPE getEntityType() {
		return IEntity.ENUM_ENTITY_TYPE.VCARD;
	}
}
