package unnamed;

import android.content.Context;

/**
 * Process wide state: whether the push service is paused, and the release of what the process
 * holds when the application is dismissed.
 */
public class ProcessManager {
	public static ProcessManager instance;

	public boolean pushPaused = false;

	public static synchronized ProcessManager getInstance() {
		if (instance == null)
			instance = new ProcessManager();
		return instance;
	}

	public boolean isPushPaused() {
		return pushPaused;
	}

	public void setPushPaused(boolean paused) {
		pushPaused = paused;
	}

	/** Asks the runtime to free the memory the dismissed application held */
	public void releaseResources(Context context) {
		Logger2.info("ProcessManager", "releaseResources");
		System.gc();
	}
}
