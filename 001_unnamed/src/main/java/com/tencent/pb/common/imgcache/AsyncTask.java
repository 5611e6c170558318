package com.tencent.pb.common.imgcache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AsyncTaskCallable;
import unnamed.AsyncTaskFutureTask;
import unnamed.AsyncTaskHandler;
import unnamed.AsyncTaskResult;
import unnamed.AsyncTaskThreadFactory;
import unnamed.AsyncTaskWorker;
import unnamed.ImageUtils2;
import unnamed.SerialExecutor;

/**
 * Task base that runs doInBackground on an executor and hands results to a main-looper handler.
 */
public abstract class AsyncTask<Params, Progress, Result>
{
  public static final Executor threadPoolExecutor;
  public static final Executor serialExecutor;
  public static final Executor dualExecutor;
  private static final Handler handler;
  private static volatile Executor defaultExecutor;
  private volatile AsyncTask.Status status = AsyncTask.Status.PENDING;
  private final AtomicBoolean taskInvoked = new AtomicBoolean();
  private final AtomicBoolean cancelled = new AtomicBoolean();
  private final AsyncTaskCallable<Params, Result> worker = new AsyncTaskWorker(this);
  private final FutureTask<Result> future = new AsyncTaskFutureTask(this, this.worker);

  public static AtomicBoolean getCancelled(AsyncTask task)
  {
    return task.cancelled;
  }

  public static void finishTask(AsyncTask task, Object result)
  {
    task.finish(result);
  }

  public static void executeOnDefault(Runnable runnable)
  {
    defaultExecutor.execute(runnable);
  }

  public static Object postTaskResult(AsyncTask task, Object result)
  {
    return task.postResult(result);
  }

  public static void finishTaskIfNotCancelled(AsyncTask task, Object result)
  {
    task.finishIfNotCancelled(result);
  }

  public abstract Result doInBackground(Params... paramArrayOfParams);

  protected void onPreExecute()
  {
  }

  protected void onPostExecute(Result result)
  {
  }

  public void onProgressUpdate(Progress... progress)
  {
  }

  protected void onCancelled()
  {
  }

  public void onCancelledResult(Result partialResult)
  {
    onCancelled();
  }

  public final boolean isCancelled()
  {
    // Reads taskInvoked. The cancelled flag is consulted separately, by finishIfNotCancelled.
    return this.taskInvoked.get();
  }

  public final AsyncTask<Params, Progress, Result> execute(Params... params)
  {
    return executeOnExecutor(defaultExecutor, params);
  }

  public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params)
  {
    // Only a PENDING task may start. RUNNING or FINISHED throws, so each instance runs once.
    if (this.status != AsyncTask.Status.PENDING)
    {
      switch (this.status)
      {
        default:
          break;
        case RUNNING:
          throw new IllegalStateException("Cannot execute task: the task is already running.");
        case FINISHED:
          throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
      }
    }
    // Status becomes RUNNING before onPreExecute, which runs on the calling thread.
    this.status = AsyncTask.Status.RUNNING;
    onPreExecute();
    // Params must be set before the future reaches the executor, or the worker could run without
    // them.
    this.worker.params = params;
    executor.execute(this.future);
    return this;
  }

  static
  {
    ThreadFactory mThreadFactory = new AsyncTaskThreadFactory();
    // Bounded queue of 10.
    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);
    // 5 core threads, up to 128, with 1-second idle timeout. Once the queue and all 128 threads
    // are busy, the oldest queued task is dropped silently.
    threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, workQueue, mThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    // Tasks run one at a time on either branch.
    serialExecutor = ImageUtils2.useSerialExecutor() ? new SerialExecutor(null) : Executors.newSingleThreadExecutor(mThreadFactory);

    dualExecutor = Executors.newFixedThreadPool(2, mThreadFactory);

    handler = new AsyncTaskHandler(Looper.getMainLooper());

    // execute() uses the serial executor unless the default is replaced.
    defaultExecutor = serialExecutor;
  }

  private Result postResult(Result result)
  {
    // Message code 1 carries the task and its result to the main-looper handler.
    Message message = handler.obtainMessage(1, new AsyncTaskResult(this, result));
    message.sendToTarget();
    return result;
  }

  private void finish(Result result) {
    if (isCancelled())
      onCancelledResult(result);
    else
      onPostExecute(result);
    // Set after the callback, so status is still RUNNING while onPostExecute runs.
    this.status = AsyncTask.Status.FINISHED;
  }

  private void finishIfNotCancelled(Result result)
  {
    // A result from a task whose cancelled flag is set is never posted.
    if (!this.cancelled.get()) {
      postResult(result);
    }
  }

    /**
     * Task lifecycle, moving forward from PENDING to RUNNING to FINISHED.
     */
    public enum Status
    {
      PENDING(),
      RUNNING(),
      FINISHED();
    }
}
