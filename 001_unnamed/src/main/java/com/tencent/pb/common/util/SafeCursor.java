/*
 * Wraps a query cursor so that counting, column lookup and closing swallow exceptions and fall
 * back to 0, -1 or nothing. When the underlying cursor throws IllegalStateException on a row, the
 * move methods try to step past it. moveToFirst and moveToNext both delegate to this class's
 * moveToPosition, whose own retry keeps advancing one row at a time until a move succeeds or the
 * count is reached.
 */
package com.tencent.pb.common.util;

import android.database.Cursor;
import android.database.CursorWrapper;

public class SafeCursor extends CursorWrapper {
  public SafeCursor(Cursor cursor) {
    super(cursor);
  }

  @Override
  public int getCount() {
    int count = 0;
    try {
      count = super.getCount();
    } catch (Throwable t) {
      Log.w("gray", "SafeCursor getCount ", t);
    }
    return count;
  }

  @Override
  public void close() {
    try {
      super.close();
    } catch (Throwable t) {
      Log.w("gray", "SafeCursor close ", t);
    }
  }
  
  @Override
  public int getColumnIndex(String columnName) {
    try {
      return super.getColumnIndex(columnName);
    } catch (Exception e) {
      Log.w("gray", "SafeCursor getColumnIndex ", e);
      return -1;
    }
  }
  
  @Override
  public boolean moveToFirst() {
    try {
      return super.moveToFirst();
    } catch (IllegalStateException e) {
      Log.w("gray", "SafeCursor moveToFirst ", e);
      try {
        int count = super.getCount();
        // Row 0 is skipped. With count 5, a failing first row leads to moveToPosition(1); with a
        // single row, the result is false.
        if (1 < count) {
          return moveToPosition(1);
        }
      } catch (Throwable t) {
        Log.w("gyz", "moveToFirst: ", t);
      }
    } catch (Throwable t) {
      Log.w("gray", "SafeCursor moveToFirst ", t);
    }
    return false;
  }
  
  @Override
  public boolean moveToPosition(int position) {
    try {
      return super.moveToPosition(position);
    } catch (IllegalStateException e) {
      Log.w("gray", "SafeCursor moveToPosition ", e);
      // Retries the next row recursively. For example, with count 10 and row 3 failing, it tries
      // 4, then 5, and so on until one succeeds or the index reaches count.
      int postion = position + 1;
      int count = super.getCount();
      if (postion > 0 && postion < count) {
        return moveToPosition(postion);
      }
    } catch (Throwable t) {
      Log.w("gray", "SafeCursor moveToPosition ", t);
    }
    return false;
  }
  
  @Override
  public boolean moveToNext() {
    try {
      return super.moveToNext();
    } catch (IllegalStateException e) {
      Log.w("gray", "SafeCursor moveToNext ", e);
      final int position = super.getPosition();
      final int count = super.getCount();
      // From position p the failed target is p+1, so this jumps to p+2. At position 2 with count 6
      // it tries 4; a cursor at position 0 or before is not retried.
      if (position > 0 && position + 2 < count) {
        return moveToPosition(position + 2);
      }
    } catch (Throwable t) {
      Log.w("gray", "SafeCursor moveToNext ", t);
    }
    return false;
  }
}
