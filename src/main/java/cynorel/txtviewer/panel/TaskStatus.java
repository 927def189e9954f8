/*
 * Task lifecycle; execute() accepts only PENDING, and ResultHandler sets FINISHED.
 */
package cynorel.txtviewer.panel;

public enum TaskStatus {
	
	PENDING,
	
	RUNNING,
	
	FINISHED;
}
