/*
 * Runs doInBackground off the caller's thread and hands the result back through a handler on the
 * main looper, in the manner of the platform AsyncTask. Each instance wraps a worker, which holds
 * the params, inside a future. executeOnExecutor moves the status from PENDING to RUNNING, calls
 * onPreExecute on the calling thread, then gives the future to an executor. postResult sends the
 * task and result as a TaskResult message to the shared handler, and finish then calls
 * onCancelledWithResult or onPostExecute and sets FINISHED. The static accessors expose private
 * state and steps to code outside this class.
 */
package com.tencent.wecall.common.cache;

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

import unnamed.TaskThreadFactory;
import unnamed.ResultHandler;
import unnamed.TaskWorker;
import unnamed.TaskFuture;
import unnamed.TaskResult;
import unnamed.SerialExecutor;
import unnamed.WorkerRunnable;
import unnamed.DeviceUtils;

public abstract class AsyncTask<Params, Progress, Result> {
	private static final ThreadFactory sThreadFactory = new TaskThreadFactory();
	/**
	 * Capacity 10: the pool adds threads beyond its 5 core threads only after these 10 slots are
	 * full.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue(10);
	public static final Executor THREAD_POOL_EXECUTOR;
	public static final Executor SERIAL_EXECUTOR;
	public static final Executor DUAL_THREAD_EXECUTOR;
	private static final Handler sHandler;
	private static volatile Executor sDefaultExecutor;
	private volatile Status mStatus = Status.PENDING;
	private final AtomicBoolean mCancelled = new AtomicBoolean();
	private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
	private final WorkerRunnable<Params, Result> mWorker;
	private final FutureTask<Result> mFuture;

	static {
		// 5 core threads, up to 128 in all, and extra threads idle for 1 s are let go. Once all
		// 128 are busy and the queue is full, DiscardOldestPolicy silently drops the oldest queued
		// future, so that task's callbacks never run.
		THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
		SERIAL_EXECUTOR = DeviceUtils.useSerialExecutor() ? new SerialExecutor(null) : Executors.newSingleThreadExecutor(sThreadFactory);
		DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2, sThreadFactory);
		sHandler = new ResultHandler(Looper.getMainLooper());
		// execute() submits to SERIAL_EXECUTOR unless a caller picks another executor through
		// executeOnExecutor.
		sDefaultExecutor = SERIAL_EXECUTOR;
	}

	/**
	 * The worker and future are made once per instance, which is why a task can run only once.
	 */
	public AsyncTask() {
		mWorker = new TaskWorker(this);
		mFuture = new TaskFuture(this, mWorker);
	}

	protected void onPreExecute() {}

	public abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {}

	protected void onCancelled() {}

	public void onCancelledWithResult(Result result) {
		onCancelled();
	}

	public void onProgressUpdate(Progress... values) {}

	private void postResultIfNotCancelled(Result result) {
		// Posts only while mTaskInvoked is still false, so the result is not sent through this
		// path once that flag has been set.
		if (!this.mTaskInvoked.get()) postResult(result);
	}

	private Result postResult(Result result) {
		Handler handler = sHandler;
		// The message carries both the task and its result, so the one shared handler knows which
		// task to finish.
		Message message = handler.obtainMessage(1, new TaskResult(this, result));
		message.sendToTarget();
		return result;
	}

	private void finish(Result result) {
		// The status becomes FINISHED only after the callback returns, so inside onPostExecute it
		// still reads RUNNING.
		if (isCancelled2())
			onCancelledWithResult(result);
		else
			onPostExecute(result);

		this.mStatus = Status.FINISHED;
	}

	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(sDefaultExecutor, params);
	}

	public final AsyncTask<Params, Progress, Result> executeOnExecutor(
			Executor exec, Params... params) {
		// A second execute on the same instance throws, whether the first run is still going or
		// has finished.
		if (this.mStatus != Status.PENDING) switch (this.mStatus) {
		case RUNNING:
			throw new IllegalStateException(
					"Cannot execute task: the task is already running.");
		case FINISHED:
			throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
		}

		// RUNNING is set before onPreExecute, and params are stored before the future is
		// submitted, so the worker always sees them.
		this.mStatus = Status.RUNNING;
		onPreExecute();

		this.mWorker.params = params;
		exec.execute(this.mFuture);
		return this;
	}

	public final boolean isCancelled2() {
		return this.mCancelled.get();
	}

	public static AtomicBoolean getTaskInvoked(AsyncTask task) {
		return task.mTaskInvoked;
	}

	public static void finishStatic(AsyncTask task, Object result) {
		task.finish(result);
	}

	public static Object postResultStatic(AsyncTask task, Object result) {
		return task.postResult(result);
	}

	public static void postResultIfNotCancelledStatic(AsyncTask task,
			Object result) {
		task.postResultIfNotCancelled(result);
	}

	public enum Status {
		PENDING, RUNNING, FINISHED;
	}
}
