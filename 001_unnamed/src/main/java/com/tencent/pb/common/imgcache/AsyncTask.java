package com.tencent.pb.common.imgcache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Task base of the image cache and the attachment loaders (the platform AsyncTask, kept in the app
 * so every API level gets the same executors): doInBackground runs on an executor, the result is
 * handed to onPostExecute (or onCancelled when the task was cancelled) on the main thread.
 * execute() runs the tasks one at a time; executeOnExecutor picks the executor.
 */
public abstract class AsyncTask<Params, Progress, Result>
{
  private static final int MESSAGE_POST_RESULT = 1;
  private static final int MESSAGE_POST_PROGRESS = 2;

  private static final ThreadFactory threadFactory = new ThreadFactory() {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, "ImgAsyncTask #" + count.getAndIncrement());
    }
  };

  /**
   * 5 core threads, up to 128, 1 s idle timeout, a queue of 10; when all are busy and the queue
   * is full the task runs on a thread of its own.
   */
  public static final Executor threadPoolExecutor;
  /** Runs the tasks one after another (on the pool's threads). */
  public static final Executor serialExecutor;
  public static final Executor dualExecutor;
  private static final Handler handler;
  private static volatile Executor defaultExecutor;

  static
  {
    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);
    threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, workQueue, threadFactory, new RejectedExecutionHandler() {
      @Override
      public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        threadFactory.newThread(r).start();
      }
    });
    serialExecutor = new SerialExecutor();
    dualExecutor = Executors.newFixedThreadPool(2, threadFactory);
    handler = new InternalHandler(Looper.getMainLooper());
    defaultExecutor = serialExecutor;
  }

  private volatile Status status = Status.PENDING;
  private final AtomicBoolean cancelled = new AtomicBoolean();
  private final AtomicBoolean taskInvoked = new AtomicBoolean();
  private final WorkerCallable<Params, Result> worker;
  private final FutureTask<Result> future;

  public AsyncTask()
  {
    worker = new WorkerCallable<Params, Result>() {
      @Override
      public Result call() throws Exception {
        taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return postResult(doInBackground(params));
      }
    };
    future = new FutureTask<Result>(worker) {
      @Override
      protected void done() {
        try {
          postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
          // nothing to deliver
        } catch (ExecutionException e) {
          throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
          postResultIfNotInvoked(null);
        }
      }
    };
  }

  /** Makes the executor of execute() another one (e.g. threadPoolExecutor). */
  public static void setDefaultExecutor(Executor executor)
  {
    defaultExecutor = executor;
  }

  public static void executeOnDefault(Runnable runnable)
  {
    defaultExecutor.execute(runnable);
  }

  protected abstract Result doInBackground(Params... params);

  protected void onPreExecute() {}

  protected void onPostExecute(Result result) {}

  protected void onProgressUpdate(Progress... values) {}

  /** The task was cancelled; result is what doInBackground returned (may be null). */
  protected void onCancelledResult(Result result)
  {
    onCancelled(result);
  }

  protected void onCancelled(Result result)
  {
    onCancelled();
  }

  protected void onCancelled() {}

  public final Status getStatus()
  {
    return status;
  }

  public final boolean isCancelled()
  {
    return cancelled.get();
  }

  /**
   * Marks the task cancelled (onPostExecute will not run); mayInterruptIfRunning interrupts the
   * worker thread.
   */
  public final boolean cancel(boolean mayInterruptIfRunning)
  {
    cancelled.set(true);
    return future.cancel(mayInterruptIfRunning);
  }

  public final Result get() throws InterruptedException, ExecutionException
  {
    return future.get();
  }

  public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, java.util.concurrent.TimeoutException
  {
    return future.get(timeout, unit);
  }

  public final AsyncTask<Params, Progress, Result> execute(Params... params)
  {
    return executeOnExecutor(defaultExecutor, params);
  }

  /** Only a PENDING task may start, so each instance runs once. */
  public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params)
  {
    if (status != Status.PENDING) {
      switch (status) {
        case RUNNING:
          throw new IllegalStateException("Cannot execute task: the task is already running.");
        case FINISHED:
          throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        default:
          break;
      }
    }
    status = Status.RUNNING;
    onPreExecute();
    worker.params = params;
    executor.execute(future);
    return this;
  }

  /** From doInBackground: onProgressUpdate runs on the main thread (not after a cancel). */
  protected final void publishProgress(Progress... values)
  {
    if (!isCancelled()) {
      handler.obtainMessage(MESSAGE_POST_PROGRESS, new TaskResult<Progress>(this, values)).sendToTarget();
    }
  }

  private void postResultIfNotInvoked(Result result)
  {
    if (!taskInvoked.get()) {
      postResult(result);
    }
  }

  @SuppressWarnings("unchecked")
  private Result postResult(Result result)
  {
    handler.obtainMessage(MESSAGE_POST_RESULT, new TaskResult<Result>(this, result)).sendToTarget();
    return result;
  }

  private void finish(Result result)
  {
    if (isCancelled()) {
      onCancelledResult(result);
    } else {
      onPostExecute(result);
    }
    status = Status.FINISHED;
  }

  /** Task lifecycle, moving forward from PENDING to RUNNING to FINISHED. */
  public enum Status
  {
    PENDING,
    RUNNING,
    FINISHED
  }

  private abstract static class WorkerCallable<Params, Result> implements Callable<Result>
  {
    Params[] params;
  }

  private static class TaskResult<Data>
  {
    final AsyncTask task;
    final Data[] data;

    @SuppressWarnings("unchecked")
    TaskResult(AsyncTask task, Data... data)
    {
      this.task = task;
      this.data = data;
    }
  }

  private static class InternalHandler extends Handler
  {
    InternalHandler(Looper looper)
    {
      super(looper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg)
    {
      TaskResult result = (TaskResult) msg.obj;
      switch (msg.what) {
        case MESSAGE_POST_RESULT:
          result.task.finish(result.data[0]);
          break;
        case MESSAGE_POST_PROGRESS:
          result.task.onProgressUpdate(result.data);
          break;
        default:
          break;
      }
    }
  }

  /** One task at a time, each handed to threadPoolExecutor when the previous one is done. */
  private static class SerialExecutor implements Executor
  {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    private Runnable active;

    @Override
    public synchronized void execute(final Runnable r)
    {
      tasks.offer(new Runnable() {
        @Override
        public void run() {
          try {
            r.run();
          } finally {
            scheduleNext();
          }
        }
      });
      if (active == null) {
        scheduleNext();
      }
    }

    protected synchronized void scheduleNext()
    {
      if ((active = tasks.poll()) != null) {
        threadPoolExecutor.execute(active);
      }
    }
  }
}
