/*
 * Registers itself as a receiver for screen on/off broadcasts between start and stop, keeps the
 * last known state in screenOn and passes each change to the listener. start reads the state from
 * PowerManager before registering, so isScreenOn is right before the first broadcast arrives. The
 * running flag turns repeated start or stop calls into no-ops.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Follows the screen on/off broadcasts and tells its listener.
 */
public class ScreenMonitor extends BroadcastReceiver {

	public interface ScreenStateListener {
		void onScreenStateChanged(boolean screenOn);
	}

	public final Context context;
	public final ScreenStateListener listener;
	public boolean screenOn = true;
	public boolean running;

	public ScreenMonitor(Context context, ScreenStateListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public boolean isScreenOn() {
		return screenOn;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		if (running)
			return;
		PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (power != null)
			screenOn = power.isInteractive();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(this, filter);
		running = true;
	}

	public void stop() {
		if (!running)
			return;
		try {
			context.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			Logger2.warn("ScreenMonitor", "stop: " + e);
		}
		running = false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
			screenOn = true;
		else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
			screenOn = false;
		else
			return;
		if (listener != null)
			listener.onScreenStateChanged(screenOn);
	}
}
