/*
 * Moves log file writes onto this looper thread: enqueue formats the text or takes it as given and
 * posts it as a message, and handleMessage writes it through Log.saveLogToFile. The thread must be
 * started before enqueue runs, because the handler is built lazily from getLooper. Once writes
 * have failed more than three times, enqueue drops every later line.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.pb.common.util.Log;

public class AsyncLogThread extends HandlerThread implements Handler.Callback
{
    private StringBuilder messageBuilder;
    private final int messageWhat = 1;
    private Handler handler;
    
	public AsyncLogThread(String threadName)
	{
		super(threadName);
		messageBuilder = new StringBuilder(1024);
	}
	
	public void enqueue(String level, Object[] args, int levelAndLevs, String logMessage)
	{
		try
		{
			if (writeFailureCount > 3)
			{
				return;
			}

			if(logMessage == null)
			{
				// The builder is reused on every call, so it is reset to keep earlier text out of
				// this line.
				messageBuilder.setLength(0); // clear
				logMessage = Log.converArrayToString(level, args, messageBuilder);
			}
			
			if (logMessage != null)		
			{
				if (handler == null)
				{
					handler = new Handler(this.getLooper(), this);
				}
				Message message = Message.obtain();
				message.what = messageWhat;
				message.obj = logMessage;
				message.arg1 = levelAndLevs;
				handler.sendMessage(message);
			}
		}
		catch(Exception e)
		{
			Log.androidLog("gyz", e);
		}
	}

    /**
     * Static, so the count is shared by every instance; only handleMessage increments it.
     */
    public static int writeFailureCount = 0;

	@Override
	public boolean handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case messageWhat:
			try
			{
				Log.saveLogToFile((String)msg.obj, msg.arg1, false);
			}
			catch (Throwable e)
			{
				writeFailureCount += 1;
			}
			break;
		}
		return true;
	}

}
