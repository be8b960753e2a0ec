package unnamed;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Application wide logger. Every message carries a tag and is written to the Android log when its
 * level is at or above the level set with setLevel (ERROR until the application sets it).
 */
public final class Logger2 {

	public enum LogLevel {
		VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), NONE(Log.ASSERT + 1);

		public final int priority;

		LogLevel(int priority) {
			this.priority = priority;
		}
	}

	/** Current level; messages below it are dropped */
	private static LogLevel level = LogLevel.ERROR;

	private Logger2() {
	}

	public static void setLevel(LogLevel newLevel) {
		level = newLevel == null ? LogLevel.ERROR : newLevel;
	}

	public static LogLevel getLevel() {
		return level;
	}

	public static boolean isLoggable(int priority) {
		return priority >= level.priority;
	}

	private static void write(int priority, String tag, String msg, Throwable tr) {
		if (!isLoggable(priority))
			return;
		String text = msg == null ? "null" : msg;
		if (tr != null)
			text = text + '\n' + Log.getStackTraceString(tr);
		Log.println(priority, tag == null ? "Logger2" : tag, text);
	}

	// ---- verbose / trace
	public static void trace(String tag, String msg) {
		write(Log.VERBOSE, tag, msg, null);
	}

	// ---- debug
	public static void debug(String tag, String msg) {
		write(Log.DEBUG, tag, msg, null);
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	// ---- info
	public static void info(String tag, String msg) {
		write(Log.INFO, tag, msg, null);
	}

	public static void i(String tag, String msg) {
		info(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		info(tag, msg);
	}

	// ---- warn
	public static void warn(String tag, String msg) {
		write(Log.WARN, tag, msg, null);
	}

	public static void warning(String tag, String msg) {
		warn(tag, msg);
	}

	public static void w(String tag, String msg) {
		warn(tag, msg);
	}

	public static void c(String tag, String msg) {
		warn(tag, msg);
	}

	// ---- error
	public static void error(String tag, String msg) {
		write(Log.ERROR, tag, msg, null);
	}

	public static void error(String tag, String msg, Throwable tr) {
		write(Log.ERROR, tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		error(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		error(tag, msg, tr);
	}

	public static void logError(String tag, String msg) {
		error(tag, msg);
	}

	public static void exception(String tag, String msg, Throwable tr) {
		error(tag, msg, tr);
	}

	public static void f(String tag, String msg, Throwable tr) {
		error(tag, msg, tr);
	}

	/** Time stamp used in stored records: yyyy-MM-dd HH:mm:ss */
	public static String currentTimestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** The application context, for callers that log from places without one */
	public static Context getAppContext() {
		return StreamingApplication.instance == null ? null : StreamingApplication.instance.getApplicationContext();
	}
}
