/*
 * Exposes six tables of a local data store through a content provider, with one fixed URI per
 * table under a single authority. Each query, insert, update or delete first turns the URI into a
 * table name through the shared matcher, then passes the request to the store fetched in onCreate.
 * After a write it notifies observers of the URI when rows changed, so onCreate must run before
 * any other call.
 */
package com.tencent.pb.qqpimsecure.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import unnamed.TmsDataStore;

public class TmsContentProvider extends ContentProvider
{
	public static final Uri contactListUri = Uri.parse("content://com.tencent.pb.tms/contactlist");
	public static final Uri smsLogUri = Uri.parse("content://com.tencent.pb.tms/smslog");
	public static final Uri pimCallLogUri = Uri.parse("content://com.tencent.pb.tms/pimcalllog");
	public static final Uri smsReportUri = Uri.parse("content://com.tencent.pb.tms/smsreport_v2");
	public static final Uri callReportUri = Uri.parse("content://com.tencent.pb.tms/callreport");
	public static final Uri numberMarkUri = Uri.parse("content://com.tencent.pb.tms/numbermark");
	
	/**
	 * Only codes 0 to 5 are registered, and getTableName has one case for each; adding a table
	 * needs both an addURI entry and a new case there. URIs with a trailing row id are not
	 * registered, so they fall to NO_MATCH.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI("com.tencent.pb.tms", "contactlist", 0);
		uriMatcher.addURI("com.tencent.pb.tms", "smslog", 1);
		uriMatcher.addURI("com.tencent.pb.tms", "pimcalllog", 2);
		uriMatcher.addURI("com.tencent.pb.tms", "smsreport_v2", 3);
		uriMatcher.addURI("com.tencent.pb.tms", "callreport", 4);
		uriMatcher.addURI("com.tencent.pb.tms", "numbermark", 5);
	}
	
	private TmsDataStore database;
	
	
	@Override
	public boolean onCreate() {
		database = TmsDataStore.getInstance(getContext());
		return true;
	}


	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}
	
	private void notifyChange2(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}
	
	/**
	 * The table name always equals the URI's path segment. An unknown URI throws
	 * IllegalArgumentException instead of returning null, so every data method fails before
	 * touching the store.
	 */
	private String getTableName(Uri uri){
		String tableName;
		switch (uriMatcher.match(uri)) {
		case 0:
			tableName = "contactlist";
			break;
		case 1:
			tableName = "smslog";
			break;
		case 2:
			tableName = "pimcalllog";
			break;
		case 3:
			tableName = "smsreport_v2";
			break;
		case 4:
			tableName = "callreport";
			break;
		case 5:
			tableName = "numbermark";
			break;	
		default:
			throw new IllegalArgumentException("unknown uri：" + uri);
		} 
		return tableName;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int rowcount = 0;
		String tableName = getTableName(uri);
		rowcount = database.delete(tableName, selection, selectionArgs);
		// Observers hear about a delete only when at least one row was removed.
		if(rowcount > 0)
			notifyChange2(uri);
		return rowcount;
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String tableName = getTableName(uri);
		long rowid = database.insert(tableName, values);
		if(rowid > 0){
			uri = ContentUris.appendId(uri.buildUpon(), rowid).build();
			notifyChange2(uri);
			return uri;
		}
		return null;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String tableName = getTableName(uri);
		// No group-by or having clause is applied.
		Cursor cursor = database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
		// Registering the request URI lets the cursor learn of later changes that the write
		// methods announce for that URI.
		if(cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int rowcount = 0;
		String tableName = getTableName(uri);
		rowcount = database.update(tableName, values, selection, selectionArgs);
		// As with delete, observers are notified only when a row actually changed.
		if(rowcount > 0)
			notifyChange2(uri);
		return rowcount;
	}
}
