/*
 * Acts as a command channel rather than a data store: query, insert, getType and delete return
 * null or 0. update runs one of two RootInjectorEngine operations, picked by the "actionid" value,
 * and returns 1 when that engine call returned 0 and 0 otherwise. onCreate stores the application
 * context in PhoneBookUtils.
 */
package com.tencent.pb.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class PbEventHandleContentProvider extends ContentProvider{

	private int queryPreferenceStatus(){
		return RootInjectorEngine.getInstance().resetDefaultHome() == 0?1:0;
	}

	private int queryFloatStatus(){
		return RootInjectorEngine.getInstance().trustPbInMiui() == 0?1:0;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		PhoneBookUtils.APPLICATION_CONTEXT = getContext().getApplicationContext();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int result = 0;
		if (values != null) {
			try {
				// getAsInteger gives null when "actionid" is absent and unboxing it throws; the
				// catch below then leaves result at 0.
				int actionId = values.getAsInteger("actionid");
				// Ids other than 0 and 1 also return 0.
				switch (actionId) {
				case 0:// 重置默认应用
					Log.d("defaulthome", "handleSetPreference");
					result = queryPreferenceStatus();
					break;
				case 1:
					Log.d("defaulthome", "handleSetShowFloat");
					result = queryFloatStatus();
					break;

				default:
					break;
				}
			} catch (Throwable e) {
				Log.d("defaulthome", e);
			}
		}
		return result;
	}

}
