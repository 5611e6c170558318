/*
 * Exposes a content provider through which the app receives actions taken on its notifications.
 * Only update does real work: it reads "actionid" from the values and starts a worker thread. That
 * thread rebuilds a NotificationItem from the same values and passes both to the subclass's
 * handleAction. Query, insert, delete and getType are stubs that return null or 0, and subclasses
 * supply only handleAction, which runs off the calling thread.
 */
package com.tencent.launcher.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.pb.common.util.Log;

public abstract class NotificationEventHandler extends ContentProvider
{
  /**
   * Called on the worker thread with the value of "actionid"; the value it returns is only logged.
   */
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

  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    // Returns 0 once the worker thread has started, and -1 for null values, a missing "actionid"
    // or any throwable. The caller therefore learns only whether the action was queued, not
    // whether handleAction succeeded.
    int result = -1;
    try
    {
      {
        Log.d("launchersdk", "NotificationEventHandler ContentValues: ", values);
        if (values == null)
        {
          Log.w("launchersdk", "NotificationEventHandler ContentValues: null");
        }
        else
        {
          Integer actionId = values.getAsInteger("actionid");
          if (actionId == null)
          {
            Log.w("launchersdk", "NotificationEventHandler actionid is null");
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
      Log.w("launchersdk", e);
    }
    return result;
  }

  /**
   * The launcher's action on one of the app's notifications, read from the update values:
   * "id" (thread or call id), "type" (0 message, 1 missed call), "address", "body", "simpos",
   * "title", "subtitle", "time", "package"; then handleAction on this thread.
   */
  static class NotificationEventThread extends Thread
  {
    private final NotificationEventHandler handler;
    private final ContentValues values;
    private final int actionId;

    NotificationEventThread(NotificationEventHandler handler, ContentValues values, int actionId)
    {
      super("launchersdk-action");
      this.handler = handler;
      // Copies the values so that later changes the caller makes to its own ContentValues cannot
      // reach the worker.
      this.values = new ContentValues(values);
      this.actionId = actionId;
    }

    static NotificationItem toItem(ContentValues values)
    {
      NotificationItem item = new NotificationItem();
      item.mId = values.getAsString("id");
      Integer type = values.getAsInteger("type");
      // A missing "type", "simpos" or "time" defaults to 0, while missing string fields stay null.
      item.mType = type == null ? 0 : type.intValue();
      item.mAddress = values.getAsString("address");
      item.mBody = values.getAsString("body");
      Integer simPos = values.getAsInteger("simpos");
      item.mSimPos = simPos == null ? 0 : simPos.intValue();
      item.mTitle = values.getAsString("title");
      item.mSubTitle = values.getAsString("subtitle");
      Long time = values.getAsLong("time");
      item.mTime = time == null ? 0L : time.longValue();
      item.mPackageName = values.getAsString("package");
      return item;
    }

    @Override
    public void run()
    {
      try {
        int ret = this.handler.handleAction(this.actionId, toItem(this.values));
        Log.d("launchersdk", "NotificationEventHandler action ", this.actionId, " ret ", ret);
      } catch (Throwable e) {
        // Throwables from handleAction are caught and logged here, so they do not end the thread
        // as uncaught exceptions.
        Log.w("launchersdk", "NotificationEventHandler action err", e);
      }
    }
  }
}
