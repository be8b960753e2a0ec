package unnamed;

/**
 * Told when the streaming connection changes state.
 */
public interface ScreenListener {
	void onConnectionReport(LightstreamClientManager.ConnectionStatus status);
}
