/*
 * Saves one object to a file with Java serialization and reads it back. saveObject removes any
 * existing file at the path, has FileHelper prepare the new file, then writes and flushes a single
 * object. getObject reads that single object and logs any failure, returning null instead of
 * throwing. Because a stored null also comes back as null, callers cannot tell a failed read from
 * a saved null.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.qqpim.sdk.utils.FileHelper;
import unnamed.FileLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SerializeUtil
{
  /**
   * A FileNotFoundException is caught by the first handler, logged and not rethrown, so the caller
   * sees a normal return with nothing written. Any other IOException is logged and rethrown.
   */
  public static void saveObject(String paramString, Object paramObject)
    throws IOException
  {
    FileOutputStream localFileOutputStream = null;
    ObjectOutputStream localObjectOutputStream = null;
    try
    {
      // Deleting first means a failed write leaves no old copy behind at the path.
      FileHelper.deleteFile(paramString);
      File localFile = new File(paramString);
      FileHelper.prepareFile(localFile);
      localFileOutputStream = new FileOutputStream(localFile);
      localObjectOutputStream = new ObjectOutputStream(localFileOutputStream);
      localObjectOutputStream.writeObject(paramObject);
      // Flushing pushes buffered object data to the file stream before the streams are closed.
      localObjectOutputStream.flush();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      FileLogger.e("SerialzeUtil", "saveObject():" + localFileNotFoundException.toString());
    }
    catch (IOException localIOException)
    {
      FileLogger.e("SerialzeUtil", "saveObject():" + localIOException.toString());
      throw localIOException;
    }
    finally
    {
      // the file stream is closed before the object stream
      if (localFileOutputStream != null) {
        localFileOutputStream.close();
      }
      if (localObjectOutputStream != null) {
        localObjectOutputStream.close();
      }
    }
  }
  
  /**
   * Expects a file holding one object written by saveObject. The subclass catches are listed
   * before IOException so each is logged on its own, but all of them end with a null result.
   */
  public static Object getObject(String paramString)
    throws IOException
  {
    Object localObject = null;
    FileInputStream localFileInputStream = null;
    ObjectInputStream localObjectInputStream = null;
    try
    {
      localFileInputStream = new FileInputStream(paramString);
      localObjectInputStream = new ObjectInputStream(localFileInputStream);
      // A ClassNotFoundException comes up when the stored object's class is not on the reading
      // side's classpath.
      localObject = localObjectInputStream.readObject();
    }
    catch (StreamCorruptedException localStreamCorruptedException)
    {
      FileLogger.e("SerialzeUtil", "getObject():" + localStreamCorruptedException.toString());
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      FileLogger.e("SerialzeUtil", "getObject():" + localFileNotFoundException.toString());
    }
    catch (IOException localIOException)
    {
      FileLogger.e("SerialzeUtil", "getObject():" + localIOException.toString());
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      FileLogger.e("SerialzeUtil", "getObject():" + localClassNotFoundException.toString());
    }
    finally
    {
      if (localFileInputStream != null) {
        localFileInputStream.close();
      }
      if (localObjectInputStream != null) {
        localObjectInputStream.close();
      }
    }
    return localObject;
  }
}
