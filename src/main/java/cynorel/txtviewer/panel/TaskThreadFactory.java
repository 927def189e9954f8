package cynorel.txtviewer.panel;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the worker threads of BackgroundTask "UserTask #1", "UserTask #2" and so on.
 */
final class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "UserTask #" + count.getAndIncrement());
	}
}
