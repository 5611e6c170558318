/*
 * Sends log messages from static level methods to logcat and to an optional file on external
 * storage. Every level method funnels into doLog, which does nothing unless the logcat or file
 * switch is on. Otherwise it prefixes the caller's thread, file, method and line and prints to
 * logcat. When storage was mounted at class load and the file switch is on, it also hands the
 * entry to writeToFile. writeToFile drops entries below the stored level, formats a timestamped
 * line and passes it to writeLogToFile. That method appends it either encrypted to the log path or
 * as plain text to that path plus "real.log". The switches, level and path are static and shared
 * by every caller.
 */
package unnamed;

import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger
{
  private static final String TAG = "Plog";
  /**
   * Picks the encrypted or plain branch of writeLogToFile; it starts on the encrypted branch.
   */
  private static boolean sEncrypt = true;
  /**
   * Both output switches start off, so nothing is logged until setLogcatSwitch or setLogFileSwitch
   * turns one on.
   */
  private static boolean sLogFile = false;
  /**
   * Minimum level for file output only; logcat output ignores it. VERBOSE is the lowest of the six
   * levels used here, so by default writeToFile drops nothing.
   */
  private static int sLogLevel = Log.VERBOSE;
  private static String sLogFilePath;
  private static boolean sLogcatDisplay = false;
  /**
   * Reused for every formatted line and filled only inside the synchronized writeToFile.
   */
  private static StringBuilder sStringBuilder = new StringBuilder(128);
  /**
   * Set once at class load and never rechecked, so file output stays off for the process if
   * storage was not mounted then.
   */
  private static boolean mIsSDCardMounted;

  static
  {
    String save = "mounted";
    String cur = Environment.getExternalStorageState();
    if (!save.equals(cur))
    {
      mIsSDCardMounted = false;
    }
    else
    {
      mIsSDCardMounted = true;
      File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "belnonor" + File.separator + "log");
      dir.mkdirs();
      // The default path is the directory path followed by a yyyyMMddkkmmss timestamp and ".log",
      // so each class load picks a new name unless two fall in the same second.
      sLogFilePath = dir.getPath() + DateFormat.format("yyyyMMddkkmmss", new Date()) + ".log";
    }
  }

  public static void a(String tag, String msg)
  {
    doLog(Log.ASSERT, tag, msg);
  }

  private static final void closeOutputStream(OutputStream stream)
  {
    if (stream != null)
    {
      try
      {
        stream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  private static final void closeWrite(Writer writer)
  {
    if (writer != null)
    {
      try
      {
        writer.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  public static void d(String tag, String msg)
  {
    doLog(Log.DEBUG, tag, msg);
  }

  private static void doLog(int level, String tag, String msg)
  {
    // Returning here skips the stack walk in getCodeLineInfo when neither output is on.
    if ((!sLogcatDisplay) && (!sLogFile))
      return;
    String codeLineInfo = getCodeLineInfo();
    if (codeLineInfo != null)
      msg = codeLineInfo + "_" + msg;
    if (sLogcatDisplay)
      Log.println(level, tag, msg);
    if ((mIsSDCardMounted) && (sLogFile))
      writeToFile(level, tag, msg);
  }

  public static void e(String tag, String msg)
  {
    doLog(Log.ERROR, tag, msg);
  }

  public static void e(String tag, String msg, Throwable throwable)
  {
    // A null throwable drops the whole entry, message included. The message is joined to
    // throwable.toString() with no separator, so callers must add their own.
    if (throwable == null)
      return;
    e(tag, msg + throwable.toString());
  }

  public static void e(String tag, Throwable throwable)
  {
    if (throwable == null)
      return;
    e(tag, throwable.toString());
  }

  // Describes the first caller frame outside Thread and this logger.
  private static String getCodeLineInfo()
  {
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    if (stackTrace == null)
      return null;
    for (int i = 0; i < stackTrace.length; i++)
    {
      StackTraceElement element = stackTrace[i];
      if (element == null)
        continue;
      if ((element.isNativeMethod()) || (element.getClassName().equals(Thread.class.getName())) || (element.getClassName().equals(FileLogger.class.getName())))
        continue;
      // Produces text such as "[1:Main.java:onCreate:42]", which doLog joins to the message with
      // an underscore.
      return "[" + Thread.currentThread().getId() + ":" + element.getFileName() + ":" + element.getMethodName() + ":" + element.getLineNumber() + "]";
    }
    return null;
  }

  private static final int getLOG_WRITE_LEVEL()
  {
    return sLogLevel;
  }

  public static boolean getLogFileSwitch()
  {
    return sLogFile;
  }

  public static boolean getLogcatSwitch()
  {
    return sLogcatDisplay;
  }

  public static void i(String tag, String msg)
  {
    doLog(Log.INFO, tag, msg);
  }

  private static void setLOG_WRITE_LEVEL(int level)
  {
    sLogLevel = level;
  }

  public static void setLogEncrypt(boolean encrypt)
  {
    sEncrypt = encrypt;
  }

  public static synchronized void setLogFilePath(String path)
  {
    File parentFile = new File(path).getParentFile();
    // A path with no parent directory, such as a bare file name, is ignored and the previous path
    // stays in effect.
    if (parentFile == null)
      return;
    parentFile.mkdirs();
    // This method holds the same class lock as writeToFile and writeLogToFile, so the path cannot
    // change while an entry is being written.
    sLogFilePath = path;
  }

  public static void setLogFileSwitch(boolean logFile)
  {
    sLogFile = logFile;
  }

  public static void setLogLevel(int level)
  {
    setLOG_WRITE_LEVEL(level);
  }

  public static void setLogcatSwitch(boolean logcatDisplay)
  {
    sLogcatDisplay = logcatDisplay;
  }

  public static void v(String tag, String msg)
  {
    doLog(Log.VERBOSE, tag, msg);
  }

  public static void w(String tag, String msg)
  {
    doLog(Log.WARN, tag, msg);
  }

  // The long names that callers use for the same levels.
  public static void verbose(String tag, String msg) { v(tag, msg); }
  public static void debug(String tag, String msg) { d(tag, msg); }
  public static void info(String tag, String msg) { i(tag, msg); }
  public static void warn(String tag, String msg) { w(tag, msg); }
  public static void error(String tag, String msg) { e(tag, msg); }
  public static void error(String tag, Throwable throwable) { e(tag, throwable); }
  public static void error(String tag, String msg, Throwable throwable) { e(tag, msg, throwable); }

  // Encrypted entries are written as a length prefix followed by the encrypted bytes;
  // plain entries go to a separate "real.log" file.
  private static final synchronized void writeLogToFile(String logMsg)
  {
    if ((logMsg == null) || (logMsg.length() < 1))
    {
      Log.e("Plog", "writeLogToFile logmsg null");
      return;
    }
    String path;
    if (sLogFilePath == null)
      path = Environment.getExternalStorageDirectory() + File.separator + "belnonor" + File.separator + "log";
    else
      path = sLogFilePath;
    FileOutputStream plainStream = null;
    FileOutputStream encryptedStream = null;
    OutputStreamWriter writer = null;
    try
    {
      // The encrypted branch writes to the path as given, while the plain branch appends
      // "real.log" to it, so the two outputs never share a file.
      if (sEncrypt)
      {
        byte[] encrypted = EncryptTool.encrypt(logMsg.getBytes("utf-8"));
        // A null result from the encryptor skips the entry before any file is opened.
        if (encrypted == null)
        {
          Log.e("Plog", "writeLogToFile bytes null");
          return;
        }
        encryptedStream = new FileOutputStream(path, true);
        // The length prefix lets a reader find where each appended ciphertext record ends.
        encryptedStream.write(Bounds.intToBytes(encrypted.length));
        encryptedStream.write(encrypted);
        encryptedStream.flush();
      }
      else
      {
        plainStream = new FileOutputStream(path + "real.log", true);
        writer = new OutputStreamWriter(plainStream);
        writer.write(logMsg);
        writer.flush();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Each close is null-checked, so whichever streams the chosen branch opened are closed, even
      // after an exception.
      closeOutputStream(plainStream);
      closeOutputStream(encryptedStream);
      closeWrite(writer);
    }
  }

  private static final synchronized void writeToFile(int level, String tag, String msg)
  {
    // Lower numbers are more verbose, so an entry passes when its level is at least the stored
    // one. With the level set to WARN (5), DEBUG (3) is dropped and ERROR (6) is written.
    if (level < getLOG_WRITE_LEVEL())
      return;
    // Level letter: V, D, I, W, E, A, or a space for unknown levels.
    int levelChar;
    switch (level)
    {
    // Cases 2 to 7 are the values of Log.VERBOSE through Log.ASSERT.
    case 2:
      levelChar = 86;
      break;
    case 3:
      levelChar = 68;
      break;
    case 4:
      levelChar = 73;
      break;
    case 5:
      levelChar = 87;
      break;
    case 6:
      levelChar = 69;
      break;
    case 7:
      levelChar = 65;
      break;
    default:
      levelChar = 32;
      break;
    }
    sStringBuilder.delete(0, sStringBuilder.length());
    // The line is the locale's default date-time text, a space, the level letter, a tab, the tag,
    // " : ", the message and a CRLF.
    sStringBuilder.append(SimpleDateFormat.getDateTimeInstance().format(new Date()));
    sStringBuilder.append(" ");
    sStringBuilder.append((char)levelChar);
    sStringBuilder.append("\t");
    sStringBuilder.append(tag);
    sStringBuilder.append(" : ");
    sStringBuilder.append(msg);
    sStringBuilder.append("\r\n");
    writeLogToFile(sStringBuilder.toString());
  }
}
