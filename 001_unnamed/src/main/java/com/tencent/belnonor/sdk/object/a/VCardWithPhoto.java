/*
 * Extends the vCard entity with a timestamp that is -1 until set, and with lookups of the first
 * PHOTO line's photo, returned raw or passed through Md5Util3.digest.
 */
package com.tencent.belnonor.sdk.object.a;

import com.tencent.belnonor.sdk.object.VCardLine;

import unnamed.Md5Util3;

public class VCardWithPhoto extends VCardEntity {

	private long timestamp = -1;
	
	public void setTimestamp( long t )
	{
		timestamp = t;
	}
	public long getTimestamp()
	{
		return timestamp;
	}
	public byte[] getPhoto()
	{
		// The search stops at the first PHOTO line even if its photo is null, so a later PHOTO
		// line is never returned.
		for (int i=0; i<lines.size(); i++)
		{
			VCardLine card = (VCardLine)lines.get(i);
			if(card!= null)
			{
				if(card.get(0).equals("PHOTO"))
				{
					byte[] photo = card.getPhoto();
					return photo;
				}
			}
		}
		return null;
	}
	
	public byte[] getEncryptedPhoto()
	{
		byte[] photo = null;
		for (int i=0; i<lines.size(); i++)
		{
			VCardLine card = (VCardLine)lines.get(i);
			if(card!= null)
			{
				if(card.get(0).equals("PHOTO"))
				{
					photo = card.getPhoto();
					break;
				}
			}
		}
		
		if(photo==null)
			return null;
		
		return Md5Util3.digest(photo);
	}

}
