/*
 * Runs runInBackground on a shared thread pool and hands its result back through a static
 * ResultHandler to onResult. execute() stores the params on the TaskWorker, then submits the
 * TaskFuture that wraps it. When the future completes it posts to uiHandler, which calls onResult
 * and sets FINISHED. Each instance can be executed only once.
 */
package cynorel.txtviewer.panel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundTask<Params, Progress, Result> {
	
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);
	
	private static final ThreadFactory threadFactory = new TaskThreadFactory();
	
	/**
	 * With 1 core thread, at most 10 threads and a 10-slot queue, one thread runs while up to 10
	 * tasks wait; only a full queue adds threads.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 10, 10L, TimeUnit.SECONDS, workQueue, threadFactory);
	
	/**
	 * Built with the default Handler constructor, so it posts to the looper of whichever thread
	 * first initialises this class.
	 */
	static final ResultHandler uiHandler = new ResultHandler();
	
	volatile TaskStatus status;
	
	private final TaskCallable<Params, Result> worker;
	
	private final FutureTask<Result> future;
	
	public BackgroundTask(){
		status = TaskStatus.PENDING;
		worker = new TaskWorker<Params, Result>(this);
		future = new TaskFuture<Params, Result>(this, worker);
	}
	
	public abstract Result runInBackground(Params...params);
	
	public void onResult(Result result) {}
	
	public static void onProgressUpdate() {}
	
	public static void onCancelled() {}
	
	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
		if(status != TaskStatus.PENDING) {
			switch(status) {
			    case RUNNING:
			    	 throw new IllegalStateException("Cannot execute task: the task is already running.");
			    case FINISHED:
			         throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
			}
		}
		status = TaskStatus.RUNNING;
		worker.params = params;
		executor.execute(future);
		return this;
	}
}
