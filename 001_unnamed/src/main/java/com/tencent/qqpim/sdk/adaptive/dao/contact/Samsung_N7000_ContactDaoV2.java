/*
 * Restricts id gathering and the default number query to non-deleted raw contacts whose account
 * name equals "vnd.sec.contact.phone", bound as a selection argument. Each of the three methods
 * queries only the _ID column. Each uses the superclass's version when its query returns a null or
 * empty cursor. The two id methods append id strings to the caller's list and close their cursor,
 * while the number query hands its cursor back open.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

import unnamed.FileLogger;

public class Samsung_N7000_ContactDaoV2 extends SYSContactDaoV2
{
	public Samsung_N7000_ContactDaoV2(Context context)
	{
		super(context);
	}

	@Override
	public void getAllEntityId4DelAll(final ArrayList idsDel)
	{
		Cursor cursor = null;
		try
		{
			// Binding the account name through "?" keeps the literal out of the SQL text.
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[]
					{ BaseColumns._ID },
					RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " = ?",
					new String[]
					{ "vnd.sec.contact.phone" }, null);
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
				// An empty result, not only a null cursor, sends the work to the superclass.
				super.getAllEntityId4DelAll(idsDel);
			}
		}
		catch (Throwable e)
		{
			FileLogger.error("Samsung_N7000_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
						"(" + RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME
								+ " = ?" + ")" + filterStr,
						new String[]
						{ "vnd.sec.contact.phone" }, null);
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
				FileLogger.error("Samsung_N7000_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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

	/**
	 * 如果没有查到任何数据,尝试去默认分组查询<br>
	 */
	@Override
	public Cursor queryNumberDefault()
	{
		Cursor cursor = null;
		try
		{
			final String filterStr = getFileterString();
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[]
					{ BaseColumns._ID },
					"(" + RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " = ?"
							+ ")" + filterStr, new String[]
					{ "vnd.sec.contact.phone" }, null);

		}
		catch (Throwable e)
		{
			FileLogger.error("Samsung_N7000_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
			// Resetting to null makes a failed query fall through to the superclass query below.
			cursor = null;
		}
		if (cursor != null && cursor.moveToFirst())
		{
			// The cursor is returned open and already on its first row, so the caller must close
			// it.
			return cursor;
		}
		else
		{
			if (cursor != null)
			{
				// An empty cursor is closed here before the fallback query replaces it.
				cursor.close();
			}
		}
		return super.queryNumberDefault();
	}

}
