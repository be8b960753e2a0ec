/*
 * Wraps android.util.Log behind one shared threshold, so each method writes only when the
 * threshold is at or below that method's level. One-argument forms use the fixed tag DEBUG, and
 * vloop splits long text into verbose chunks.
 */
package cc.quarovo.MangoPro.football.matches.utilities

object Logger {
    val TAG = "DEBUG"

    /**
     * Starts at ERROR, so d, i, v and w output is dropped until setDebugLevel lowers it.
     */
    private var debugLevel: DEBUG_LEVEL = DEBUG_LEVEL.ERROR

    public fun d(msg: String) {
        d(TAG, msg)
    }

    public fun e(msg: String) {
        e(TAG, msg)
    }

    public fun i(msg: String) {
        i(TAG, msg)
    }

    public fun v(msg: String) {
        v(TAG, msg)
    }

    /**
     * Sends msg through v in 3072-character chunks. For example, 7000 characters go out as 0–3072,
     * 3072–6144 and then 6144–7000, while an empty message logs one empty string.
     */
    public fun vloop(msg: String) {
        var start = 0;
        var end =3072;
        var length = msg.count();

        while(length> end) {
            v(msg.substring(start,end))
            start += 3072;
            end += 3072
        }

        // When the length is an exact multiple of 3072, this is the last full chunk rather than an
        // empty one.
        v(msg.substring(start,length))
    }

    public fun w(msg: String) {
        w(TAG, msg)
    }

    public fun d(msg: String, tr: Throwable) {
        d(TAG, msg, tr)
    }

    public fun e(msg: String, tr: Throwable) {
        e(TAG, msg, tr)
    }

    public fun i(msg: String, tr: Throwable) {
        i(TAG, msg, tr)
    }

    public fun v(msg: String, tr: Throwable) {
        v(TAG, msg, tr)
    }

    public fun w(msg: String, tr: Throwable) {
        w(TAG, msg, tr)
    }

    public fun d(tag: String, msg: String) {
        // With threshold VERBOSE (2) against DEBUG (3), compare gives -1 and the message is
        // logged, while the default ERROR (6) gives 1 and drops it.
        if (debugLevel.compare(DEBUG_LEVEL.DEBUG) <= 0) android.util.Log.d(tag, msg);
    }

    public fun e(tag: String, msg: String) {
        if (debugLevel.compare(DEBUG_LEVEL.ERROR) <= 0) android.util.Log.e(tag, msg);
    }

    public fun i(tag: String, msg: String) {
        if (debugLevel.compare(DEBUG_LEVEL.INFO) <= 0) android.util.Log.i(tag, msg);
    }

    public fun v(tag: String, msg: String) {
        if (debugLevel.compare(DEBUG_LEVEL.VERBOSE) <= 0) android.util.Log.v(tag, msg);
    }

    public fun w(tag: String, msg: String) {
        if (debugLevel.compare(DEBUG_LEVEL.WARN) <= 0) android.util.Log.w(tag, msg);
    }

    public fun d(tag: String, msg: String, tr: Throwable) {
        if (debugLevel.compare(DEBUG_LEVEL.DEBUG) <= 0) android.util.Log.d(tag, msg, tr);
    }

    public fun e(tag: String, msg: String, tr: Throwable) {
        if (debugLevel.compare(DEBUG_LEVEL.ERROR) <= 0) android.util.Log.e(tag, msg, tr);
    }

    public fun i(tag: String, msg: String, tr: Throwable) {
        if (debugLevel.compare(DEBUG_LEVEL.INFO) <= 0) android.util.Log.i(tag, msg, tr);
    }

    public fun v(tag: String, msg: String, tr: Throwable) {
        if (debugLevel.compare(DEBUG_LEVEL.VERBOSE) <= 0) android.util.Log.v(tag, msg, tr);
    }

    public fun w(tag: String, msg: String, tr: Throwable) {
        if (debugLevel.compare(DEBUG_LEVEL.WARN) <= 0) android.util.Log.w(tag, msg, tr);
    }

    /**
     * Setting ASSERT silences every method here, because none logs at ASSERT.
     */
    fun setDebugLevel(iNewLevel: DEBUG_LEVEL) {
        debugLevel = iNewLevel;
    }

    public enum class DEBUG_LEVEL(val value: Int) {
        VERBOSE(android.util.Log.VERBOSE),
        DEBUG(android.util.Log.DEBUG),
        INFO(android.util.Log.INFO),
        WARN(android.util.Log.WARN),
        ERROR(android.util.Log.ERROR),
        ASSERT(android.util.Log.ASSERT);

        /**
         * Orders levels by Log priority, returning 1 when this level is more severe than iLvl, -1
         * when it is less severe, and 0 when they are equal.
         */
        fun compare(iLvl: DEBUG_LEVEL): Int{
            return if (this.value > iLvl.value) 1 else (if (this.value < iLvl.value) -1 else 0)
        }
    }
}
