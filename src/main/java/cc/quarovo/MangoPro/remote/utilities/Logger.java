/*
 * Filters Android log calls by one static minimum level. Each v, d, i, w and e overload compares
 * the stored level with its own level and forwards to android.util.Log only when the stored level
 * is the same or lower. The overloads without a tag use the fixed tag DEBUG, and vloop splits long
 * text into verbose chunks. The level starts at ERROR, and setDebugLevel changes it for every
 * caller because the field is static.
 */
package cc.quarovo.MangoPro.remote.utilities;

import android.util.Log;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class Logger {

    private final static String TAG = "DEBUG";
    /**
     * With the default of ERROR only the e methods print until setDebugLevel lowers it; ASSERT
     * silences every method, since none logs at that level.
     */
    private static DEBUG_LEVEL debugLevel = DEBUG_LEVEL.ERROR;
    public static final Logger INSTANCE = new Logger();

    public enum DEBUG_LEVEL {
        /**
         * Each constant carries the matching android.util.Log priority, from VERBOSE at 2 up to
         * ASSERT at 7, and compare orders the constants by these numbers.
         */
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), ASSERT(Log.ASSERT);

        private final int value;
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(DEBUG_LEVEL.values());

        private DEBUG_LEVEL(int value) {
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns the sign of value minus level.value: with ERROR (6) stored and a DEBUG (3) call,
         * 6 > 3 gives 1, so the d methods skip logging.
         */
        public final int compare(DEBUG_LEVEL level) {
            level.getClass();

            if (value > level.value)
                return 1;
            else if (value < level.value)
                return -1;
            else
                return 0;
        }

    }

    private Logger() {

    }

    public final void setDebugLevel(DEBUG_LEVEL debugLevel) {
        debugLevel.getClass();
        // The parameter shadows the static field, so the write goes through INSTANCE; a bare
        // debugLevel = debugLevel would only reassign the parameter.
        INSTANCE.debugLevel = debugLevel;
    }

    public final void v(String s, String s0, Throwable t)
    {
        s.getClass();
        s0.getClass();
        // The null checks run before the level test, so a null tag, message or Throwable throws
        // NullPointerException even when nothing would be logged.
        t.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.VERBOSE) <= 0) {
            Log.v(s, s0, t);
        }
    }

    public final void d(String s, String s0, Throwable t)
    {
        s.getClass();
        s0.getClass();
        t.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.DEBUG) <= 0) {
            Log.d(s, s0, t);
        }
    }

    public final void i(String s, String s0, Throwable t)
    {
        s.getClass();
        s0.getClass();
        t.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.INFO) <= 0) {
            Log.i(s, s0, t);
        }
    }

    public final void w(String s, String s0, Throwable t)
    {
        s.getClass();
        s0.getClass();
        t.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.WARN) <= 0) {
            Log.w(s, s0, t);
        }
    }

    public final void e(String s, String s0, Throwable t)
    {
        s.getClass();
        s0.getClass();
        t.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.ERROR) <= 0) {
            Log.e(s, s0, t);
        }
    }

    public final void v(String msg, Throwable t) {
        msg.getClass();
        t.getClass();
        this.v(TAG, msg, t);
    }

    public final void d(String msg, Throwable t) {
        msg.getClass();
        t.getClass();
        this.d(TAG, msg, t);
    }

    public final void i(String msg, Throwable t) {
        msg.getClass();
        t.getClass();
        this.i(TAG, msg, t);
    }

    public final void w(String msg, Throwable t) {
        msg.getClass();
        t.getClass();
        this.w(TAG, msg, t);
    }

    public final void e(String msg, Throwable t) {
        msg.getClass();
        t.getClass();
        this.e(TAG, msg, t);
    }

    public final void v(String s, String msg) {
        s.getClass();
        msg.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.VERBOSE) <= 0) {
            Log.v(s, msg);
        }
    }

    public final void d(String s, String msg) {
        s.getClass();
        msg.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.DEBUG) <= 0) {
            Log.d(s, msg);
        }
    }

    public final void i(String s, String msg) {
        s.getClass();
        msg.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.INFO) <= 0) {
            Log.i(s, msg);
        }
    }

    public final void w(String s, String msg) {
        s.getClass();
        msg.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.WARN) <= 0) {
            Log.w(s, msg);
        }
    }

    public final void e(String s, String msg) {
        s.getClass();
        msg.getClass();
        if (debugLevel.compare(DEBUG_LEVEL.ERROR) <= 0) {
            Log.e(s, msg);
        }
    }

    public final void v(String msg) {
        msg.getClass();
        this.v(TAG, msg);
    }

    public final void d(String msg){
        msg.getClass();
        this.d(TAG, msg);
    }

    public final void i(String msg) {
        msg.getClass();
        this.i(TAG, msg);
    }

    public final void w(String msg) {
        msg.getClass();
        this.w(TAG, msg);
    }

    public final void e(String msg) {
        msg.getClass();
        this.e(TAG, msg);
    }

    public final String getTAG() {
        return TAG;
    }

    public final void vloop(String echoMsg) {
        // Chunks are 3072 characters long. A 7000-character message is logged as [0,3072),
        // [3072,6144) and then the tail [6144,7000). A message of exactly 3072 characters is
        // logged whole, and one of 6144 gives two full chunks with no empty one.
        if (echoMsg.length() > 3 * 1024) {
            int i = 0;
            int index = 3 * 1024;
            while (echoMsg.length() > index) {
                // Every chunk goes through v, so nothing appears unless the level is VERBOSE.
                this.v(echoMsg.substring(i, index));
                i += 3 * 1024;
                index += 3 * 1024;
            }
            this.v(echoMsg.substring(i, echoMsg.length()));
        } else {
            this.v(echoMsg);
        }
    }
}
