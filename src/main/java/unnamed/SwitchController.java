package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screen switchers: keeps the history of the screen classes shown, and switches
 * forward and back through it. The subclass does the switch itself.
 */
public abstract class SwitchController {

	public enum SwitchDirection {
		FORWARD, BACK
	}

	/** Enables verbose logging of the switches */
	public static boolean verboseEnabled = false;

	/** Verbose logging of this controller, on when verboseEnabled was set at its creation */
	public boolean debug = verboseEnabled;
	public final Object lock = new Object();
	/** The screen classes shown, oldest first */
	public List history = new ArrayList();
	/** Index in history of the screen shown now, -1 when none */
	public int currentIndex = -1;
	public String tag = getTag();
	/** When set, the screen left behind is destroyed on each switch */
	public boolean destroyOnSwitch = false;
	public boolean foreground = true;

	public abstract String getTag();

	public abstract void switchTo(Activity from, Class to, Intent intent, SwitchDirection direction);

	/** Switches back to the previous screen; false when there is no history */
	public abstract boolean goBack(Activity currentActivity, Intent intent);

	public boolean goBack(Activity currentActivity) {
		return goBack(currentActivity, new Intent());
	}

	public boolean isDestroyOnSwitch() {
		return destroyOnSwitch;
	}

	public void setDestroyOnSwitch(boolean destroyOnSwitch) {
		this.destroyOnSwitch = destroyOnSwitch;
	}

	public boolean isForeground() {
		return foreground;
	}

	public void setForeground(boolean foreground) {
		this.foreground = foreground;
	}

	public int getActivityCount() {
		synchronized (lock) {
			return history.size();
		}
	}

	/** Switches forward to the class and adds it to the history */
	public void forwardActivity(Activity from, Class to, Intent intent) {
		synchronized (lock) {
			history.add(to);
			currentIndex = history.size() - 1;
		}
		if (debug)
			Logger2.debug(tag, "ActivityForwardSwitch to " + to);
		switchTo(from, to, intent == null ? new Intent() : intent, SwitchDirection.FORWARD);
	}

	public void startActivityFor(Activity from, Class to, Intent intent) {
		forwardActivity(from, to, intent);
	}

	public void openActivity(Activity from, Class to, Intent intent) {
		forwardActivity(from, to, intent);
	}

	public void navigate(Activity from, Class to, Intent intent) {
		forwardActivity(from, to, intent);
	}

	/** Marks the class as the one shown now, adding it to the history when it is not the last */
	public void reloadActivity(Class activity) {
		synchronized (lock) {
			if (history.isEmpty() || !activity.equals(history.get(history.size() - 1)))
				history.add(activity);
			currentIndex = history.size() - 1;
		}
	}

	/** Empties the history, so the next forward switch starts a new root */
	public void refresh() {
		synchronized (lock) {
			history.clear();
			currentIndex = -1;
		}
	}

	public void flush() {
		refresh();
	}
}
