/*
 * Callable whose params array execute() fills before submission, for call() to read.
 */
package cynorel.txtviewer.panel;

import java.util.concurrent.Callable;

abstract class TaskCallable<Params, Result> implements Callable<Result> {
	    Params[] params;
	}
