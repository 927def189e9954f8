/*
 * Pairs the originating task with its varargs data array for ResultHandler.
 */
package cynorel.txtviewer.panel;

final class TaskResult<Data> {
		final BackgroundTask owner;
	    final Data[] data;
	    
	    TaskResult(BackgroundTask owner, Data... data){
	    	this.owner = owner;
	    	this.data = data;
	    }
	}
