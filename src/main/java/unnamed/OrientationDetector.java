/*
 * Reads the accelerometer's x and y axes in onSensorChanged, sorts each clear reading into
 * portrait or landscape, and calls the listener only when that result differs from the stored
 * orientation. start registers for sensor events at most once, and pause or release unregisters
 * them, with running recording whether registration succeeded. setLandscape lets a screen set the
 * current orientation without notifying, so only a later real turn is reported.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device orientation with the accelerometer and tells its listener when it turns
 * between portrait and landscape.
 */
public class OrientationDetector implements SensorEventListener {

	public enum Orientation {
		PORTRAIT, LANDSCAPE
	}

	public interface OrientationListener {
		void onOrientationChanged(Orientation orientation);
	}

	/** Same as OrientationListener, under the name some screens use */
	public interface OnOrientationListener extends OrientationListener {
	}

	public final SensorManager sensorManager;
	public final Sensor accelerometer;
	public final OrientationListener listener;
	public Orientation orientation = Orientation.PORTRAIT;
	public boolean running;

	public OrientationDetector(Context context, OrientationListener listener) {
		this.listener = listener;
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public Orientation getOrientation() {
		return orientation;
	}

	/**
	 * Does not call the listener; it only changes what the next reading is compared with.
	 */
	public void setLandscape(boolean landscape) {
		orientation = landscape ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		if (running || sensorManager == null || accelerometer == null)
			return;
		// running takes the result of registerListener, so a failed registration leaves it false
		// and a later start tries again.
		running = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void pause() {
		if (!running)
			return;
		// Guarded by running, so calling pause or release twice unregisters only once.
		sensorManager.unregisterListener(this);
		running = false;
	}

	public void release() {
		pause();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		// Only a clear tilt (gravity mostly along one axis) changes the orientation.
		Orientation now;
		// One axis must exceed 1.5 times the other and 5 m/s². For example, x=8, y=3 gives
		// landscape (8 > 4.5 and 8 > 5), while x=4, y=1 fails the magnitude test and x=6, y=5
		// fails the ratio test, so both leave the orientation unchanged.
		if (Math.abs(x) > Math.abs(y) * 1.5f && Math.abs(x) > 5f)
			now = Orientation.LANDSCAPE;
		else if (Math.abs(y) > Math.abs(x) * 1.5f && Math.abs(y) > 5f)
			now = Orientation.PORTRAIT;
		else
			return;
		if (now != orientation) {
			orientation = now;
			if (listener != null)
				listener.onOrientationChanged(now);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
