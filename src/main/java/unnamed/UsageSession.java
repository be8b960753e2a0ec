package unnamed;

import java.util.Calendar;

/**
 * One usage (charging) record: when the streaming service started and ended, how long it ran, and
 * the server time of its last update. A record limited to its maximum is sent, and a new record
 * built from it continues the count.
 */
public class UsageSession {
	public Calendar startTime;
	public Calendar endTime;
	/** Wall clock of start, last end update and the limit applied, in milliseconds; 0 when unset */
	public long startMillis;
	public long endMillis;
	public long lastMillis;
	/** Running time before the current run, in milliseconds */
	public long runningMillis;
	public long runStart;
	public boolean running;
	public String lsTime;

	public UsageSession(String lsTime) {
		this.lsTime = lsTime;
	}

	/** A new record that starts where the given one ended */
	public UsageSession(UsageSession previous) {
		this.lsTime = previous.lsTime;
		if (previous.running) {
			start();
		}
	}

	public void start() {
		if (running)
			return;
		long now = System.currentTimeMillis();
		if (startTime == null) {
			startTime = Calendar.getInstance();
			startTime.setTimeInMillis(now);
			startMillis = now;
		}
		runStart = now;
		running = true;
	}

	public void stop() {
		if (!running)
			return;
		runningMillis += System.currentTimeMillis() - runStart;
		running = false;
	}

	public void updateEndTime() {
		long now = System.currentTimeMillis();
		endTime = Calendar.getInstance();
		endTime.setTimeInMillis(now);
		endMillis = now;
	}

	public long getRunningDuration() {
		return running ? runningMillis + System.currentTimeMillis() - runStart : runningMillis;
	}

	/** Limits the record to its running time as it stands */
	public boolean applyLimit() {
		return applyLimit(getRunningDuration());
	}

	/** Limits the record to the given running time; false when it has not started */
	public boolean applyLimit(long limitMillis) {
		if (startTime == null)
			return false;
		lastMillis = startMillis + limitMillis;
		return true;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public Calendar getEndTime() {
		return endTime;
	}

	public long getStartMillis() {
		return startMillis;
	}

	public long getEndMillis() {
		return endMillis;
	}

	public long getLastMillis() {
		return lastMillis;
	}

	/** Stamps the record with the server time of the latest update */
	public void setLastUpdate(String lsTime) {
		this.lsTime = lsTime;
	}

	public String getLsTime() {
		return lsTime;
	}
}
