package com.tencent.launcher.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.CallLogEngine;
import unnamed.LogUtil;
import unnamed.NotificationEventThread;

/**
 * A ContentProvider used only as an entry point: update() dispatches an action, and the other
 * operations do nothing.
 */
public abstract class NotificationEventHandler extends ContentProvider
{
  public abstract int handleAction(int actionId, NotificationItem item);

  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    return 0;
  }

  public String getType(Uri uri)
  {
    return null;
  }

  public Uri insert(Uri uri, ContentValues values)
  {
    return null;
  }

  public boolean onCreate()
  {
    return true;
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    return null;
  }

  /**
   * Returns 0 once the action has been handed to a background thread, not when it has finished.
   * Returns -1 when the feature is disabled, values is null, "actionid" is missing or not
   * convertible, or anything throws.
   */
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    int result = -1;
    try
    {
      if (CallLogEngine.getInstance(PhoneBookUtils.APPLICATION_CONTEXT).isEnabled())
      {
        LogUtil.debug("launchersdk", "NotificationEventHandler ContentValues: ", values);
        if (values == null)
        {
          LogUtil.error("launchersdk", "NotificationEventHandler ContentValues: null");
        }
        else
        {
          // getAsInteger yields null both when the key is absent and when its value cannot be read
          // as an integer.
          Integer actionId = values.getAsInteger("actionid");
          if (actionId == null)
          {
            LogUtil.error("launchersdk", "NotificationEventHandler actionid is null");
          }
          else
          {
            // the action is handled on a background thread
            new NotificationEventThread(this, values, actionId.intValue()).start();
            result = 0;
          }
        }
      }
    }
    catch (Throwable e)
    {
      LogUtil.error("launchersdk", e);
    }
    return result;
  }
}
