/*
 * Wraps a ContentResolver taken from the given Context so that each provider call logs and absorbs
 * failures instead of throwing, returning null, 0 or a null array on failure. Queries first test
 * the Uri text against runtime permissions and return null when the matching permission is not
 * held. A non-null cursor comes back wrapped in SafeCursor, so later reads also swallow errors.
 * Callers cannot tell a failed call from an empty or zero result by the return value alone.
 */
package com.tencent.pb.common.util;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

import unnamed.PermissionHelper;

public class SafeContentResolver {
  private static final String TAG = "SafeContentResolver";
  private static final String IO_TAG = "IO";
  private Context mContext;
  private ContentResolver mContentResolver;

  public SafeContentResolver(Context context) {
    mContext = context;
    // A null context is rejected up front because every later call goes through the resolver taken
    // from it.
    if (mContext == null) {
      throw new IllegalArgumentException();
    }
    mContentResolver = mContext.getContentResolver();
  }


  /**
   * Calls made on this resolver skip both the error catching and the permission checks of the
   * wrappers below.
   */
  public ContentResolver getRawContentResolver() {
    return mContentResolver;
  }


  /**
   * 将一个Row 添加到相应的数据库中
   * 
   * @param uri 相应的数据库的uri
   * @param values 希望添加到数据库的信息
   * @return Uri 新加入的Row的Uri
   */
  public final Uri insert(final Uri uri, final ContentValues values) {
    // The uri is dereferenced here, outside the try, so it must not be null.
    Log.d(IO_TAG, " insert uri = " + uri.toString());
    Uri result = null;
    try {
      result = mContentResolver.insert(uri, values);
    } catch (Throwable t) {
      Log.w(TAG, "insert url:" + uri + " t: " + t.getMessage());
    }

    return result;
  }

  /**
   * 更新相应的Row
   * 
   * @param uri 相应的数据库的uri
   * @param values 更新后的信息
   * @param where 查询语句，为null更新全部
   * @param selectionArgs 查询参数
   * @return int 影响的row数目
   */
  public final int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
    int result = 0;

    try {
      result = mContentResolver.update(uri, values, where, selectionArgs);
    } catch (Throwable t) {
      Log.w(TAG, "update url:" + uri + " t: " + t.getMessage());
    }

    return result;

  }

  public final AssetFileDescriptor openAssetFileDescriptor(Uri contentUri, String mode) {
    AssetFileDescriptor result = null;

    try {
      result = mContentResolver.openAssetFileDescriptor(contentUri, mode);
    } catch (Throwable t) {
      Log.w(TAG, "openAssetFileDescriptor:" + contentUri + " t: " + t.getMessage());
    }

    return result;

  }

  /**
   * 在数据库中删除相应的Row
   * 
   * @param uri 相应数据库的uri
   * @param where 查询语句，为null删除全部
   * @param selectionArgs 查询参数
   * @return int 影响的row数目
   */
  public final int delete(final Uri uri, final String where, final String[] selectionArgs) {
    Log.d(IO_TAG, "delete url = " + uri.toString());
    int result = 0;

    try {
      result = mContentResolver.delete(uri, where, selectionArgs);
    } catch (Throwable t) {
      Log.w(TAG, "delete url:" + uri + " t: " + t.getMessage());
    }

    return result;

  }

  /**
   * 查询相应的Row
   * 
   * @param uri 相应的数据库的uri
   * @param projection 查询相应的列,结果中只会返回这些列
   * @param selection 查询语句
   * @param selectionArgs 查询语句参数，例如selection =
   *        &quot;my_field=?&quot;,selectionArgs = &quot;abc&quot;,查询语句会被映射成my_field="abc"
   * @param sortOrder 查询结果的排列顺序
   * @return Cursor 返回查询到的Row所在的游标
   */
  public final SafeCursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    SafeCursor result = null;
    try {
      if (uri.toString().toLowerCase().contains("call") && !PermissionHelper.hasPermission(mContext, Manifest.permission.READ_CALL_LOG)) {
        Log.d(TAG, "query no calllog db permission");
        return result;
      }
      if (uri.toString().toLowerCase().contains("sms") || uri.toString().toLowerCase().contains("mms")) {
        if (!PermissionHelper.hasPermission(mContext, Manifest.permission.READ_SMS)) {
          Log.d(TAG, "query no sms db permission");
          return result;
        }
      }

      Cursor c = mContentResolver.query(uri, projection, selection,
          selectionArgs, sortOrder);
      // The resolver may return null, and that passes through as null rather than as an empty
      // SafeCursor.
      if (c != null) {
        result = new SafeCursor(c);
      }
    } catch (Throwable t) {
      Log.w(TAG, "cursor null in uri: ", uri.toString(), t.getMessage());
    }

    return result;
  }

  /**
   * bulkInsert
   *
   * @param uri the content://authority Uri
   * @param inputValuesArray Values for the insert rows
   * @return int the number of rows inserted
   */
  public final int bulkInsert(Uri uri, ContentValues[] inputValuesArray) {
    int result = 0;
    try {
      Log.v(IO_TAG, "bulkInsert uri =" + uri.toString());
      result = mContentResolver.bulkInsert(uri, inputValuesArray);
    } catch (Throwable t) {
      Log.w(TAG, "bulkInsert url:" + uri + " t: " + t.getMessage());
    }

    return result;
  }

  /**
   * 批量执行内容提供者的操作
   * 
   * @param authority content://authority 这个字串
   * @param operations 一个或者多个不同的执行类，通过ContentProviderOperation同一个内容提供者
   * @return ContentProviderResult[] 返回执行内容提供者的操作结果
   */
  public ContentProviderResult[] applyBatch(String authority,
      ArrayList<ContentProviderOperation> operations) {
    // Only RemoteException and OperationApplicationException become a null result here. Any other
    // exception from applyBatch reaches the caller, unlike the Throwable catches elsewhere in this
    // class.
    try {
      return mContentResolver.applyBatch(authority, operations);
    } catch (RemoteException e) {
      Log.w(TAG, "applyBatch url:" + authority + " t: " + e.getMessage());
    } catch (OperationApplicationException e) {
      Log.w(TAG, "applyBatch url:" + authority + " t: " + e.getMessage());
    }
    return null;
  }

  /**
   * 返回这个内容提供者的URI的MIME类型
   * 
   * @param uri 一个内容提供者的URI.
   * @return 返回URI的MIME类型.
   */
  public final String getType(Uri uri) {
    String result = null;
    try {
      // Returns null both on failure and when the provider reports no type.
      result = mContentResolver.getType(uri);
    } catch (Throwable t) {
      Log.w(TAG, "getType url:" + uri + " t: " + t.getMessage());
    }
    return result;
  }
}
