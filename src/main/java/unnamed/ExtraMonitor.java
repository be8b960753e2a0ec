package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Follows the user-present broadcast, sent when the user unlocks the screen, and tells its
 * listener. It listens from its creation until stop.
 */
public class ExtraMonitor extends BroadcastReceiver {

	public interface Listener {
		void onScreenUnlocked();
	}

	public final Context context;
	public final Listener listener;
	public boolean running;

	public ExtraMonitor(Context context, Listener listener) {
		this.context = context;
		this.listener = listener;
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_USER_PRESENT));
		running = true;
	}

	public void stop() {
		if (!running)
			return;
		try {
			context.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			Logger2.warn("ExtraMonitor", "stop: " + e);
		}
		running = false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && listener != null)
			listener.onScreenUnlocked();
	}
}
