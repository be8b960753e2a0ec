package unnamed;

import android.os.SystemClock;

/**
 * A Clock using {@link SystemClock}
 */
public class ElapsedRealtimeClock implements Executor2 {

	@Override
	public long now() {
		// Milliseconds since boot, counting deep sleep. Changes to the wall clock do not affect
		// it.
		return SystemClock.elapsedRealtime();
	}

}
