/*
 * Gathers raw contact ids and runs the default number query with one shared filter: not deleted,
 * and an account name equal to neither primary SIM account name. The two id methods append _ID
 * strings to the caller's list. All three methods fall back to the superclass when their query
 * returns a null or empty cursor. Failures in the id methods are logged, and the default id method
 * also records the message with ExceptionRecorder and guards the cursor close with its own catch.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

import unnamed.FileLogger;

public class Samsung_SCH_I929_ContactDaoV2 extends SYSContactDaoV2
{

	public Samsung_SCH_I929_ContactDaoV2(Context context)
	{
		super(context);
	}

	// SIM卡联系人account_name
	protected String getQueryFilterStringAdapter()
	{
		return RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " <> 'primary.sim.account_name'" + " AND " + RawContacts.ACCOUNT_NAME + " <> 'primary.sim2.account_name'";
	}

	@Override
	public void getAllEntityId4DelAll(final ArrayList idsDel)
	{
		Cursor cursor = null;
		try
		{
			// With no extra filter text, this selection covers every non-deleted raw contact
			// outside the two SIM accounts.
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { BaseColumns._ID }, getQueryFilterStringAdapter(), null, null);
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
				super.getAllEntityId4DelAll(idsDel);
			}
		}
		catch (Throwable e)
		{
			FileLogger.error("Samsung_SCH_I929_ContactDaoV2", "getAllEntityId4DelAll Throwable " + e.getMessage());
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
		Cursor cursor = null;
		try
		{
			final String filterStr = getFileterString();
			// The shared filter is bracketed so the text from getFileterString appends after it as
			// a separate condition.
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { BaseColumns._ID }, "(" + getQueryFilterStringAdapter() + ")" + filterStr, null, null);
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
			FileLogger.error("Samsung_SCH_I929_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
			ExceptionRecorder.setExceptionstr("getAllEntityId Throwable " + e.getMessage());
		}
		finally
		{
			if (cursor != null)
			{
				try
				{
					cursor.close();
				}
				catch (Exception e)
				{
					FileLogger.error("Samsung_SCH_I929_ContactDaoV2", "exception when close cursor : " + e.getMessage());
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
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { BaseColumns._ID }, "(" + getQueryFilterStringAdapter() + ")" + filterStr, null, null);
		}
		catch (Throwable e)
		{
			FileLogger.error("Samsung_SCH_I929_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
			// Resetting to null sends a failed query on to the superclass query.
			cursor = null;
		}
		if (cursor != null && cursor.moveToFirst())
		{
			// The cursor is returned open and on its first row, so closing it is the caller's job.
			return cursor;
		}
		else
		{
			if (cursor != null)
			{
				// An empty cursor is closed before the superclass query takes over.
				cursor.close();
			}
		}
		return super.queryNumberDefault();
	}

}
