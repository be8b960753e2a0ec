package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The application's screen switcher (StreamingApplication.eventDispatcher): switches between the
 * top-level screens by starting them. Keeps the application context and the listener the
 * application gives it (none by default).
 */
public class AppStateHelper extends SwitchController {
	public final Context context;
	public final Object listener;

	public AppStateHelper(Context context, Object listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public String getTag() {
		return "AppStateHelper";
	}

	@Override
	public void switchTo(Activity from, Class to, Intent intent, SwitchDirection direction) {
		// Without a screen to start from, the screen is started from the application in a task of
		// its own.
		Context starter = from != null ? from : context;
		intent.setClass(starter, to);
		if (from == null)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		starter.startActivity(intent);
	}

	@Override
	public boolean goBack(Activity currentActivity, Intent intent) {
		Class previous;
		synchronized (lock) {
			if (currentIndex < 1)
				return false;
			history.remove(currentIndex);
			currentIndex--;
			previous = (Class) history.get(currentIndex);
		}
		switchTo(currentActivity, previous, intent, SwitchDirection.BACK);
		return true;
	}
}
