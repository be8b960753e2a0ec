package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the connectivity broadcasts and tells its listener when the network type changes.
 */
public class NetworkMonitor extends BroadcastReceiver {

	public enum NetworkType
	{
		NONE,
		WIFI,
		MOBILE_DATA,
		GRPS_DATA,
		UNKNOWN,
	}

	public interface NetworkListener {
		void onNetworkChanged(NetworkType type, NetworkInfo info);
	}

	public final Context context;
	public final NetworkListener listener;
	public NetworkType networkType = NetworkType.UNKNOWN;
	public NetworkInfo networkInfo;
	public boolean running;

	public NetworkMonitor(Context context, NetworkListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** The monitor of the push connection (see register); an idle one until a connection registers */
	public static NetworkMonitor pushMonitor;

	public static synchronized NetworkMonitor getInstance() {
		if (pushMonitor == null)
			pushMonitor = new NetworkMonitor(ContextHelper.getContext(), null);
		return pushMonitor;
	}

	/** Starts a monitor telling listener of network changes, in place of the one registered before */
	public static synchronized NetworkMonitor register(Context context, NetworkListener listener) {
		if (pushMonitor != null)
			pushMonitor.stop();
		pushMonitor = new NetworkMonitor(context.getApplicationContext(), listener);
		pushMonitor.start();
		return pushMonitor;
	}

	public void unregister(Context context) {
		stop();
	}

	public NetworkType getNetworkType() {
		return networkType;
	}

	public NetworkInfo getNetworkInfo() {
		return networkInfo;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		if (running)
			return;
		update();
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		running = true;
	}

	public void stop() {
		if (!running)
			return;
		try {
			context.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			Logger2.warn("NetworkMonitor", "stop: " + e);
		}
		running = false;
	}

	/** Reads the current network; true when its type changed */
	public final boolean update() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
		NetworkType previous = networkType;
		networkType = NetworkUtils.getNetworkType(context);
		return previous != networkType;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (update() && listener != null)
			listener.onNetworkChanged(networkType, networkInfo);
	}
}
