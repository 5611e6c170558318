/*
 * Provides static logging for an Android app: logcat output in debug builds, buffered and
 * encrypted log files, crash files, and performance files. The level methods v, d, i, w and e
 * format their arguments into a "|arg|...|format" string. In debug builds they print that string
 * to logcat. Every method except v also hands the record to a lazily started AsyncLogThread.
 * saveLogToFile collects lines in the shared mLogCache buffer and writes them to an hourly file
 * once the buffer grows large or a flush is requested. Crash reports are listed by comparing the
 * numeric prefix of each file name against the index stored in the common config. Crash lines and
 * performance records are appended straight to their own files on the calling thread.
 */
package com.tencent.pb.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Map;

import unnamed.ConfigFactory;
import unnamed.AsyncLogThread;
import unnamed.DebugConfig;
import unnamed.LogConfigLoader;
import unnamed.ThreadPool;

public final class Log
{

    /**
     * Priority values compared against sLogLevel. LEVEL_DEBUG and LEVEL_INFO both hold 1, so
     * isDLogOpened treats them alike.
     */
    public static final int   LEVEL_VERBOSE               = 0;
    public static final int   LEVEL_DEBUG                 = 1;
    public static final int   LEVEL_INFO                  = 1;

    public static final int   LEVEL_WARN                  = 3;
    public static final int   LEVEL_ERROR                 = 4;
    public static final int   LEVEL_ALL                   = 10;

    private static final String CRASH_FILE_NAME = "crash_";
    public static final String  LOG_FILE_NAME   = "pblog_";

    public static final  String PERFORMANCE_LOG_FILE_DIR             = "logPerfomance";
    private static final String LOG_FILE_PERFOMANCE                = "pblog_performance_";
    public static final  String LOG_FILE_DIR                         = "log";

    private static final String LOG_PERFORMANCE_FLAG               = "debug";

    /**
     * The pattern gives month, day and hour, so log and crash files roll over to a new name every
     * hour.
     */
    public static final String FORMATSTR_FOR_LOG_FILE                = "MMddkk";
    /**
     * The pattern gives month and day only, so there is one performance file per day.
     */
    private static final String FORMATSTR_FOR_PERFORMANCE_LOG_FILE = "MMdd";

    public static boolean sIsSaveCrash     = true;
    /**
     * Threshold read by the level methods and isDLogOpened. The default 3 is at most LEVEL_ALL
     * (10), so records are queued for the file, but isDLogOpened reports false.
     */
    public static int sLogLevel = 3;
    /**
     * Floor applied by both println overloads. A lower priority is raised to this value before it
     * reaches android.util.Log.
     */
    public static int DISPLAY_MIN_PRIORITY = 2;
    public static final String TAG         = "log";
    private static int    mVersionCode;
    private static String mProcessName     = "";

    /**
     * Pending file lines shared by saveLogToFile. The object also serves as the lock that guards
     * creation of mRecordThread.
     */
    private static StringBuilder mLogCache            = new StringBuilder(10240);
    /**
     * The formatted timestamp is cached together with the time it was made, so date formatting
     * runs at most about once per second.
     */
    private static String        nowTimeStr           = null;
    private static long          lastTimeMill         = 0;
    /**
     * Tri-state switch: null means the asset has not been read yet; after the first read it holds
     * the cached result.
     */
    private static Boolean       mPerfomanceLogSwitch = null;

    /**
     * Deadline in milliseconds for isDLogOpened. The value 0 means no deadline.
     */
    public static long             sStopLogTime        = 0;

    /**
     * Once set by forceOpenServerLog, isSeverOpenLog returns true and the config value is ignored.
     */
    private static boolean bforceOpen = false;
    /**
     * While true, saveLogToFile only buffers lines and never writes them to disk.
     */
    private static boolean isSuspend = false;

    /**
     * Background writer, created and started at most once, on first use, by saveLogToSdCard.
     */
    private static AsyncLogThread mRecordThread = null;

    /**
     * Prints to logcat only in debug builds, at priority 2, and never queues a file record.
     */
    public static void v ( String format, Object... args )
    {
        if ( DebugConfig.debug && format != null && args != null )
        {
            println(2, format, " " + converArrayToString(format, args, null));
        }
    }

    /**
     * The format string serves as the logcat tag and is also appended at the end of the message.
     * For example, d("load", "a", 3) prints "|a|3|load". A null format or null array returns at
     * once, while an empty varargs call yields an empty message.
     */
    public static void d ( String format, Object... args )
    {
        if ( format == null || args == null )
        {
            return;
        }
        String message = null;
        // 如果是debug版本，则直接输出
        if(DebugConfig.debug){
            message = converArrayToString(format, args, null);
            println(3, format, " " + message );
        }
        // The message stays null in release builds, and the queued record then carries only the
        // tag and the raw args.
        if (sLogLevel <= LEVEL_ALL){
            saveLogToSdCard(format, args, LEVEL_DEBUG, message);
        }

    }

    /**
     * Same flow as d, with logcat priority 4 and LEVEL_INFO for the file record.
     */
    public static void i ( String format, Object... args )
    {
        if ( format == null || args == null )
        {
            return;
        }
        String message = null;
        //如果是debug版本，则直接输出
        if(DebugConfig.debug){
            message = converArrayToString(format, args, null);
            println(4, format, " " + message );
        }
        if (sLogLevel <= LEVEL_ALL){
            saveLogToSdCard(format, args, LEVEL_INFO, message);
        }

    }

    /**
     * Same flow as d, with logcat priority 5 and LEVEL_WARN.
     */
    public static void w ( String format, Object... args )
    {
        if ( format == null || args == null )
        {
            return;
        }
        String message = null;
        //如果是debug版本，则直接输出
        if(DebugConfig.debug){
            message = converArrayToString(format, args, null);
            println(5, format, " " + message );
        }
        if ( sLogLevel <= LEVEL_ALL && args != null )
        {
            saveLogToSdCard(format, args, LEVEL_WARN, message);
        }

    }

    /**
     * Same flow as d, with logcat priority 6 and LEVEL_ERROR.
     */
    public static void e ( String format, Object... args )
    {
        if ( format == null || args == null )
        {
            return;
        }
        String message = null;
        //如果是debug版本，则直接输出
        if(DebugConfig.debug){
            message = converArrayToString(format, args, null);
            println(6, format, " " + message );

        }
        if ( sLogLevel <= LEVEL_ALL && args != null )
        {
            saveLogToSdCard(format, args, LEVEL_ERROR, message);
        }
    }
    /**
     * Appends one crash line directly on the calling thread, bypassing mLogCache and the suspend
     * flag. Any error is swallowed.
     */
    public static void saveCrashFile(String content) {
        // The name contains mProcessName, which is filled in only by saveLogToFile's first flush.
        // Before that flush the process part of the name is empty.
        StringBuffer filesb = new StringBuffer(FileUtil.getRootSubDirPath(LOG_FILE_DIR)).append(LOG_FILE_NAME)
                .append(CRASH_FILE_NAME).append(mProcessName).append("_")
                .append(date2String(System.currentTimeMillis(), FORMATSTR_FOR_LOG_FILE))
                .append(".log");

        try {
            StringBuffer sb = new StringBuffer();
            sb.append(date2String(System.currentTimeMillis(), "dd kk:mm:ss"))
                    .append("|").append(getVersionCode()).append("|").append(content).append("\r\n");

            // 写入单条内容
            FileUtil.writeSDFileEncrpte(new File(filesb.toString()), sb.toString().getBytes("UTF-8"), true);

        } catch (Throwable e) {
        }

    }

    /**
     * Crash reports of the crash dir are named "<index>pbcrash...". The common config keeps the
     * next index (crash key) and the highest index already uploaded; the uploaded ones may be
     * deleted, the others wait for upload (ExceptionMonitorService).
     */
    public static String[] getCrashNeedUploadFileName() {
        return listCrashFiles(false);
    }

    public static String[] getNeedDeleteCrashFileName() {
        return listCrashFiles(true);
    }

    /**
     * Returns names whose leading number is at most crash_upload_index when uploaded is true, and
     * the rest when it is false. For example, with an index of 5, "3pbcrash" counts as uploaded
     * and "7pbcrash" does not. The default of -1 marks every file as waiting. The method returns
     * null when the crash directory cannot be listed.
     */
    private static String[] listCrashFiles(boolean uploaded) {
        String[] names = new File(FileUtil.getRootSubDirPath("crash")).list();
        if (names == null) {
            return null;
        }
        int uploadIndex = ConfigFactory.getInstance().getCommonConfig().getInt("crash_upload_index", -1);
        java.util.ArrayList<String> result = new java.util.ArrayList<String>();
        for (String name : names) {
            int pos = name.indexOf("pbcrash");
            // A position of 0 or -1 means there is no numeric prefix or no "pbcrash" marker, so
            // the name is skipped.
            if (pos <= 0) {
                continue;
            }
            try {
                // If the prefix is not an integer, the name is silently left out of both lists.
                if ((Integer.parseInt(name.substring(0, pos)) <= uploadIndex) == uploaded) {
                    result.add(name);
                }
            } catch (NumberFormatException e) {
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Reads the stored crash key from the common config, defaulting to 0.
     */
    public static int getCrashKey() {
        return ConfigFactory.getInstance().getCommonConfig().getInt("crash_key", 0);
    }

    public static void setCrashKey(int key) {
        ConfigFactory.getInstance().getCommonConfig().setInt("crash_key", key);
    }

    public static void setCrashUploadIndex(int index) {
        ConfigFactory.getInstance().getCommonConfig().setInt("crash_upload_index", index);
    }

    /**
     * Crash variant of the level methods. Its message always carries full stack traces, even in
     * release builds, and it goes to the crash file instead of the async queue.
     */
    public static void c(String format, Object... args) {
        if (format == null || args == null) {
            return;
        }
        String message = null;
        if (DebugConfig.debug) {
            message = converCrashToString(format, args);
            println(6, format, " " + message);
        }
        if (args != null) {
            if (message == null) {
                message = converCrashToString(format, args);
            }
            try {
                saveCrashFile(message);
            } catch (Throwable e) {
                println(6, format, " " + message );
            }
        }

    }
	
	

    /**
     * Runs LogConfigLoader on the shared thread pool, so the call returns without waiting.
     */
    public static void updateLogConfig()
    {
        ThreadPool.executor.execute(new LogConfigLoader());
    }

    /**
     * 线上环境是否开启log，服务器控制
     * @return true-开启 false-不开启
     */
    public static boolean isSeverOpenLog()
    {
        //开了为1，关了为0
        return bforceOpen == true ? bforceOpen : (ConfigFactory.getInstance().getCommonConfig().getInt("13", 0) == 1 ? true : false);
    }

    /**
     * The flag is never cleared by any method shown here, so the override lasts for the life of
     * the process.
     */
    public static void forceOpenServerLog(){
        bforceOpen = true;
    }

    /**
     * True only when sLogLevel is at most LEVEL_DEBUG and the stop time is either unset or still
     * in the future.
     */
    public static boolean isDLogOpened()
    {
        return sLogLevel <= Log.LEVEL_DEBUG && (sStopLogTime == 0 || (System.currentTimeMillis() < sStopLogTime));
    }


    /**
     * 逐级转换对象为String
     */
    public static String converArrayToString(String format, Object[] args, StringBuilder sb) {
        // Null args are skipped. A Throwable contributes its full stack trace in debug builds and
        // only getMessage otherwise. A caller-supplied builder keeps its existing text at the
        // front, but an empty args array returns "" and leaves the builder untouched.
        String message;
        if (args != null && args.length != 0) {
            int n = args.length;
            if (sb == null) {
                sb = new StringBuilder(250);
            }

            for (int i = 0; i < n; ++i)
            {
                if (args[i] != null)
                {
                    sb.append("|");
                    if (args[i] instanceof Throwable) {
                        if (DebugConfig.debug) {
                            sb.append(getThrowableInfo((Throwable) args[i]));
                        } else {
                            sb.append(((Throwable) args[i]).getMessage());
                        }
                    } else{
                        sb.append(args[i].toString());
                    }
                }
            }

            // The format is appended last, after every argument.
            try {
                 sb.append("|");
                 sb.append(format);
            } catch (Exception e) {

            }
            message = sb.toString();

        } else {
            message = "";
        }
        return message;
    }


    /**
     * Uses Android's stack-trace formatter first. If that throws, it falls back to printing the
     * throwable and then each cause in turn into a StringWriter.
     */
    private static String getThrowableInfo(Throwable e)
    {
        String result = "";
        try
        {
            result = android.util.Log.getStackTraceString(e);
        } catch (Exception ex) {
            // 回退：手动收集异常及其cause链的堆栈
            PrintWriter pw = null;
            Writer resultCollector = null;
            try
            {
                resultCollector = new StringWriter();
                pw = new PrintWriter(resultCollector);
                e.printStackTrace(pw);
                while (e.getCause() != null)
                {
                    e = e.getCause();
                    e.printStackTrace(pw);
                }
            } catch (Exception ex1) {
                androidLog("jdoe", ex1);
            } finally {
                if (pw != null)
                    pw.close();
                if (resultCollector != null) {
                    try {
                        resultCollector.close();
                    }
                    catch (IOException e1) {
                        androidLog("jdoe", e1);
                    }
                }
            }
            result = resultCollector != null ? resultCollector.toString() : "";
        }
        return result;
    }

    /**
     * These helpers print to logcat only in debug builds and never write to files.
     */
    public static void androidLog(String tag , Throwable e) {
        if ( DebugConfig.debug ) {
            println(6, tag, "", e);
        }
    }

    public static void androidLog(String tag , String message) {
        if ( DebugConfig.debug ) {
            println(5, tag, message);
        }
    }

    /**
     * Checks the thread twice, once outside and once inside the lock, so that concurrent first
     * calls start only a single thread.
     */
    private static void saveLogToSdCard(String tag, Object[] args, int logLevel, String message) {
        if (mRecordThread == null) {
            synchronized (mLogCache) {
                if (mRecordThread == null) {
                    mRecordThread = new AsyncLogThread("log");
                    mRecordThread.start();
                }
            }
        }

        if (mRecordThread != null) {
            mRecordThread.enqueue(tag, args, logLevel, message);
        }
    }

    /**
     * 逐级转换对象为String，用作Crash的保存
     */
    private static String converCrashToString(String format, Object[] args)
    {
        // Same layout as converArrayToString, but Throwables always produce their full stack
        // trace, whatever the build type.
        String message;
        if ( args == null || args.length == 0 )
        {
            message = "";
        }
        else
        {
            StringBuffer sb = new StringBuffer();
            for ( Object arg : args )
            {
                if ( arg != null )
                {
                    sb.append("|");
                    if ( arg instanceof Throwable )
                    {
                        sb.append(getThrowableInfo((Throwable) arg));
                    }
                    else
                    {
                        sb.append(arg.toString());
                    }
                }
            }

            try {
                 sb.append("|");
                 sb.append(format);
            } catch (Exception e) {


            }
            message = sb.toString();

        }
        return message;
    }

    /**
     * Returns a fixed fallback string instead of throwing when formatting fails.
     */
    public static String date2String(long date, String format) {
        String result = "140212";
        try {
            result = android.text.format.DateFormat.format(format, date).toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Each line has the form "dd kk:mm:ss|versionCode|log". The buffer is written only when it
     * exceeds 10240 characters or flush is true. The logLevel argument is not read.
     */
    public static void saveLogToFile(String log, int logLevel, boolean flush) throws IOException {
        // When the buffer exceeds 20480 characters, which can happen while suspended, its contents
        // are discarded. They are replaced by a marker, and the current line is dropped.
        if (mLogCache.length() > 20480) {
            mLogCache.setLength(0);
            mLogCache.append("Log mLogCache suspend");
            return;
        }
        if(nowTimeStr == null || System.currentTimeMillis() - lastTimeMill > 1000){
            nowTimeStr = date2String(System.currentTimeMillis(), "dd kk:mm:ss");
            lastTimeMill = System.currentTimeMillis();
        }
        mLogCache.append(nowTimeStr).append(
                "|").append(getVersionCode()).append("|").append(log).append("\r\n");

        // While suspended, lines keep accumulating in the buffer until the 20480 cap clears them.
        if (isSuspend) {
            return;
        }

        if (!(mLogCache.length() > 10240 || flush)) {
            return;
        }

        // The process name is resolved from the pid only once and then kept. If the lookup fails,
        // "forground" is used.
        if ( mProcessName == null || mProcessName.length() <= 0 )
        {
            String name = PhoneBookUtils.getProcessName(android.os.Process.myPid());
            if ( name != null && name.length() > 0 )
            {
                // indexOf must be greater than 0, so a keyword at the very start of the process
                // name does not match.
                if ( name.indexOf("push") > 0 )
                {
                    mProcessName = "push";
                }
                else if ( name.indexOf("sandbox") > 0 )
                {
                    mProcessName = "sandbox";
                }
                else if ( name.indexOf("daemon") > 0 )
                {
                    mProcessName = "daemon";
                }
                else
                {
                    mProcessName = "forground";
                }
            }
        }

        if ( mProcessName == null || mProcessName.length() <= 0 )
        {
            mProcessName = "forground";
        }

        StringBuffer fileName = new StringBuffer(100)
                .append(FileUtil.getRootSubDirPath(LOG_FILE_DIR)).append(LOG_FILE_NAME).append(mProcessName)
                .append("_")
                .append(date2String(System.currentTimeMillis(), FORMATSTR_FOR_LOG_FILE))
                .append(".log");
        boolean flag = FileUtil.writeSDFileEncrpte(new File(fileName.toString()),
                mLogCache.toString().getBytes("UTF-8"), true);

        // The buffer is cleared whether or not the write succeeded. On failure, a marker line is
        // left so that the next flush records the failure.
        mLogCache.setLength(0);
        if (!flag) {
            mLogCache.append("Log writeSDFileEncrpte fail");
        }
    }

    /**
     * Pauses disk writes in saveLogToFile. resume re-enables them, but buffered lines are written
     * only on the next qualifying call.
     */
    public static void suspend() {
        isSuspend = true;
    }

    public static void resume() {
        isSuspend = false;
    }

    /**
     * Caches the version code once it is at least 1. A failed lookup leaves 0, so the lookup is
     * retried on the next call.
     */
    private static int getVersionCode() {
        if (mVersionCode < 1) {
            try {
                String pkname = PhoneBookUtils.APPLICATION_CONTEXT.getPackageName();
                mVersionCode = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager().getPackageInfo(pkname, 0).versionCode;
            } catch (Throwable e) {
            }
        }
        return mVersionCode;
    }

    /**
     * 适合Crash的调用栈
     */
    public static String getCallStack()
    {
        // Takes the current thread's frames from the all-threads map and writes one per line
        // between the arrow marker lines.
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        StringBuilder sb = new StringBuilder();
        sb.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>").append("\r\n");
        StackTraceElement[] ste = map.get(Thread.currentThread());
        for ( StackTraceElement item : ste )
        {
            sb.append(item.toString()).append("\r\n");
        }
        sb.append("<<<<<<<<<<<<<<<<<<<<<<<<<<<<").append("\r\n");
        return sb.toString();
    }

    /**
     * Prints only in a debug build whose version code is exactly 9999. Non-Throwable args are
     * joined to msg with no separator, while a Throwable starts a new line holding its stack
     * trace.
     */
    public static void printlnIfDebugVersion ( int priority, String tag, String msg, Object ... args ) {
        if ( DebugConfig.debug && 9999 == getVersionCode() ) {
            if ( args != null && args.length > 0 ) {
                StringBuilder sb = new StringBuilder(msg);
                for ( Object arg : args ) {
                    if ( arg instanceof Throwable ) {
                        sb.append('\n').append(android.util.Log.getStackTraceString((Throwable) arg));
                    } else {
                        sb.append(arg.toString());
                    }
                }
                msg = sb.toString();
            }
            println(priority, tag, msg);
        }
    }

    /**
     * Raises any priority below DISPLAY_MIN_PRIORITY to that floor. For example, a priority of 0
     * is sent as 2.
     */
    public static int println (int priority, String tag, String msg) {
        return android.util.Log.println(priority < DISPLAY_MIN_PRIORITY ? DISPLAY_MIN_PRIORITY : priority, tag, msg);
    }

    public static int println (int priority, String tag, String msg, Throwable tr) {
        return android.util.Log.println(priority < DISPLAY_MIN_PRIORITY ? DISPLAY_MIN_PRIORITY : priority, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void printStackTrace(String tag, String msg) {
        printStackTrace(3, tag, msg, Integer.MAX_VALUE);
    }

    /**
     * Element 0 of the fresh Throwable's trace is this method itself, so printing starts at index
     * 1. For example, 5 elements with maxDepth 2 give a length of min(4, 2) = 2, which prints
     * elements 1 and 2.
     */
    public static void printStackTrace (int priority, String tag, String msg, int maxDepth) {
        Throwable tr = new Throwable(msg);
        try {
            StackTraceElement[] elements = tr.getStackTrace();
            int length = Math.min(elements.length - 1, maxDepth);
            StringBuilder sb = new StringBuilder();
            sb.append(msg).append('\n');
            for ( int i = 0; i != length; ++i ) {
                sb.append(elements[i + 1]).append('\n');
            }
            println(priority, tag, sb.toString());
        } catch ( Exception e ) {
            println(5, tag, "printStackTrace failsafe: ", tr);
        }
    }

	/**
	 * Reads the named asset whole and returns true only if its lower-cased content is exactly
	 * "true". Any whitespace or newline therefore makes the result false, and so does any read
	 * error, which is logged through w.
	 */
	private static boolean getAssetPerfomanceFlag(String assetname)
    {
        boolean result = false;
        InputStream fInStream = null;
        try
        {
            android.content.res.AssetManager assets = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getAssets();
            fInStream = assets.open(assetname, android.content.res.AssetManager.ACCESS_BUFFER);
            int length = fInStream.available();
            byte[] buffer = new byte[length];
            fInStream.read(buffer, 0, length);
            fInStream.close();
            String jsonString = new String(buffer);
            jsonString = jsonString.toLowerCase();
            result = jsonString.equals("true") ? true : false;
        }
        catch ( Throwable e )
        {
            w("getAssetConfigInfo", e);
        }
        finally
        {
            try
            {
                if (fInStream != null)
                {
                    fInStream.close();
                }
            }
            catch (Throwable e)
            {
                d("asmith", e.toString());
            }
        }
        return result;
    }

    /**
     * The asset is read once, and the cached value is returned on later calls.
     */
    public static boolean getIsPerfomanceSwitchOn()
    {

        if (mPerfomanceLogSwitch == null)
        {
            mPerfomanceLogSwitch = getAssetPerfomanceFlag(LOG_PERFORMANCE_FLAG);
        }
        return mPerfomanceLogSwitch;
    }

    /**
     * Appends synchronously on the caller's thread, and only when the asset switch is on.
     */
    public static void savePerfomanceFile(String key, Object... keyvalues)
    {
        if (mPerfomanceLogSwitch == null)
        {
            mPerfomanceLogSwitch = getAssetPerfomanceFlag(LOG_PERFORMANCE_FLAG);
        }
        if (mPerfomanceLogSwitch == true)
        {
            StringBuffer filesb = new StringBuffer(FileUtil.getRootSubDirPath(PERFORMANCE_LOG_FILE_DIR))
                    .append(LOG_FILE_PERFOMANCE)
                    .append(date2String(System.currentTimeMillis(), FORMATSTR_FOR_PERFORMANCE_LOG_FILE))
                    .append(".log");

            File file = new File(filesb.toString());

            // The key is both the trailing field of the information string and the " tag:" suffix,
            // so it appears twice on each line.
            String information = converArrayToString(key, keyvalues, null);
            StringBuilder sb = new StringBuilder();
            sb.append(date2String(System.currentTimeMillis(), "dd kk:mm:ss"))
            .append("|").append(information).append(" tag:").append(key).append("\r\n");

            boolean flag = false;

            // 写入单条内容
            try
            {
                // Uses FileUtil.writeSDFile, unlike the other log files here, which are written
                // with writeSDFileEncrpte. A false result, including one caused by a caught
                // exception, is logged through w.
                flag = FileUtil.writeSDFile(file, sb.toString().getBytes("UTF-8"), true);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if (!flag)
            {
                Log.w("savePerfomanceFile", "write failed");
            }
        }
    }

}
