package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts a block of seconds down, telling its listener the remaining ticks each second. At zero
 * the count stops; reset starts the block again.
 */
public class ReporterTicker {

	public interface TickListener {
		void onReporterTick(int remainTicks);
	}

	public final TickListener listener;
	public final int blockTicks;
	public int remainTicks;
	public Timer timer;

	public ReporterTicker(TickListener listener, int blockTicks) {
		this.listener = listener;
		this.blockTicks = blockTicks;
		this.remainTicks = blockTicks;
		timer = new Timer("ReporterTicker", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				tick();
			}
		}, 1000L, 1000L);
	}

	public final void tick() {
		int remain;
		synchronized (this) {
			if (remainTicks <= 0)
				return;
			remain = --remainTicks;
		}
		listener.onReporterTick(remain);
	}

	public synchronized int getRemainTicks() {
		return remainTicks;
	}

	/** Adds ticks to the running count */
	public synchronized void addTicks(int ticks) {
		remainTicks += ticks;
	}

	public synchronized void reset() {
		remainTicks = blockTicks;
	}

	public synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		remainTicks = 0;
	}
}
