/*
 * Starts listening for call state in the constructor, turns each TelephonyManager call state into
 * a PhoneState and passes it to the listener; stop ends the listening.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows the call state of the phone and tells its listener. It listens from its creation until
 * stop.
 */
public class PhoneStateMonitor extends PhoneStateListener {

	public enum PhoneState {
		IDLE, RINGING, OFFHOOK
	}

	public interface PhoneStateListener {
		void onPhoneStateChanged(PhoneState state);
	}

	public final TelephonyManager telephonyManager;
	public final PhoneStateListener listener;

	public PhoneStateMonitor(Context context, PhoneStateListener listener) {
		this.listener = listener;
		this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null)
			telephonyManager.listen(this, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void stop() {
		if (telephonyManager != null)
			telephonyManager.listen(this, android.telephony.PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public void onCallStateChanged(int state, String phoneNumber) {
		PhoneState now;
		// Any other value, including CALL_STATE_IDLE, is reported as IDLE.
		if (state == TelephonyManager.CALL_STATE_RINGING)
			now = PhoneState.RINGING;
		else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
			now = PhoneState.OFFHOOK;
		else
			now = PhoneState.IDLE;
		// Each callback is forwarded even when the state repeats the previous one.
		if (listener != null)
			listener.onPhoneStateChanged(now);
	}
}
