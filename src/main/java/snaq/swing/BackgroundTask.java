package snaq.swing;

import javax.swing.SwingUtilities;

/**
 * A class for running tasks in the background and optionally retrieving a result.
 */
public abstract class BackgroundTask {

	private ThreadHolder threadHolder;
	private Object result;
	private Thread thread;

	/** Get the result of the task. */
	protected synchronized Object getResult() { return result; }

	/** Set the result of the task. */
	private synchronized void setResult(Object result) { this.result = result; }

	/** 
	 * The actual implementation of the task.
	 * @return the result of the complete task
	 */
	public abstract Object compute();

	/** Override this to be informed of completion, it is called on the event thread. */
	public void done() {}

	/** Cancel the task. */
	public void cancel() {
		// Interrupting only asks compute() to stop. Clearing the holder makes get() return the
		// current result at once and makes start() do nothing.
		Thread thread = threadHolder.getThread();
		if ( thread != null )
			thread.interrupt();
		threadHolder.clear();
	}

	/**
	 * Wait for the task to complete and return the result.
	 * If the calling thread is interrupted, this returns null and the current thread is interrupted.
	 * @return the result of the task
	 */
	public Object get() {
		// join() returns once the worker ends. The next pass then finds the holder cleared and
		// returns the result. A task not yet started returns its current result at once.
		while ( true ) { // loop until thread is either null or finished
			Thread thread = threadHolder.getThread();
			if ( thread == null || thread.getState() == Thread.State.NEW ) return getResult();
			try {
				thread.join();
			}
			catch ( InterruptedException e ) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
	}

	/** Default constructor. */
	public BackgroundTask() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					setResult(compute());
				}
				finally {
					// The holder is cleared in finally, so get() and start() treat the task as
					// finished even if compute() throws. done() is queued only when compute()
					// returns normally.
					threadHolder.clear();
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						done();
					}
				});
			}
		});
		this.threadHolder = new ThreadHolder(thread);
	}

	/** Starts the task. */
	public void start() {
		Thread thread = threadHolder.getThread();
		if ( thread != null ) // null once the task has completed or been cancelled
			thread.start();
	}

	/**
	 * Guards the worker thread with its own lock. A null thread means the task has completed or
	 * been cancelled.
	 */
	private static class ThreadHolder {
		private Thread thread;
		ThreadHolder(Thread thread) { this.thread = thread; }
		synchronized Thread getThread() { return thread; }
		synchronized void clear() { thread = null; }
	}

}
