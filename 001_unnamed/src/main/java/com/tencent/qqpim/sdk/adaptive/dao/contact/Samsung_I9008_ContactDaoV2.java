/*
 * Changes how raw contact ids are gathered, both for deleting all and for the default id list. It
 * selects rows whose deleted flag is 0 and whose hasfetion column is not 1. Each method runs one
 * provider query for the _ID column and appends every id string to the caller's list. It calls the
 * superclass's version only when the query returns a null or empty cursor.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

import unnamed.FileLogger;

public class Samsung_I9008_ContactDaoV2 extends SYSContactDaoV2
{
	public Samsung_I9008_ContactDaoV2(Context context)
	{
		super(context);
	}

	@Override
	public void getAllEntityId4DelAll(final ArrayList idsDel)
	{
		Cursor cursor = null;
		try
		{
			// The selection reads "deleted = 0 AND hasfetion != 1", with no bound arguments and no
			// sort order.
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[]
					{ BaseColumns._ID },
					RawContacts.DELETED + " = 0" + " AND " + "hasfetion" + " != 1 ", null,
					null);
			if (cursor != null && cursor.moveToFirst())
			{
				while (!cursor.isAfterLast())
				{
					idsDel.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}
			else
			{
				// An empty result, not only a null cursor, hands the whole job to the superclass.
				super.getAllEntityId4DelAll(idsDel);
			}
		}
		catch (Throwable e)
		{
			// An exception is only logged: ids added before it stay in the list and no fallback
			// runs.
			FileLogger.error("Samsung_I9008_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	@Override
	public void getAllEntityIdDefault(final ArrayList idsDefault)
	{
		{
			Cursor cursor = null;
			try
			{
				final String filterStr = getFileterString();
				cursor = contentResolver.query(RawContacts.CONTENT_URI,
						new String[]
						{ BaseColumns._ID },
						"(" + RawContacts.DELETED + " = 0" + " AND " + "hasfetion"
								+ " != 1 " + ")" + filterStr, null, null);
				if (cursor != null && cursor.moveToFirst())
				{
					while (!cursor.isAfterLast())
					{
						idsDefault.add(cursor.getString(0));
						cursor.moveToNext();
					}
				}
				else
				{
					super.getAllEntityIdDefault(idsDefault);
				}
			}
			catch (Throwable e)
			{
				FileLogger.error("Samsung_I9008_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

	}
}
