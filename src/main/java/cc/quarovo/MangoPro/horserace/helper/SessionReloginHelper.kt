/*
 * Re-authenticates with the server while sharing one in-flight attempt among concurrent callers.
 * relogin claims or joins a CompletableDeferred under a mutex. Only the claiming caller runs
 * runAttempts on the IO dispatcher, which calls reloginOnce up to the requested count; each call
 * turns the callback-based reLogon into a suspending Boolean. The owner then completes the shared
 * deferred and clears it, so the next call starts a fresh loop.
 */
package cc.quarovo.MangoPro.horserace.helper

import cc.quarovo.MangoPro.MangoPROApplication
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AuthListener
import unnamed.AuthResponse
import unnamed.Logger2

/**
 * Runs a silent re-login against the server.
 *
 * Only one login loop runs at a time – concurrent callers wait on the
 * same in-flight result instead of starting their own logins.
 */
object SessionReloginHelper {
    private const val TAG = "SessionReloginHelper"

    private val mutex = Mutex()
    /**
     * Result of the loop now running, or null when none is; read and written only while holding
     * mutex.
     */
    private var inFlight: CompletableDeferred<Boolean>? = null

    suspend fun relogin(attempts: Int = 1): Boolean {
        // Zero or negative counts become 1, so relogin(0) still makes one attempt.
        val flow = attempts.coerceAtLeast(1)

        // Set only by the caller that creates the deferred; that caller alone runs the loop and
        // cleans up.
        var started = false
        val deferred = mutex.withLock {
            inFlight ?: CompletableDeferred<Boolean>().also {
                inFlight = it
                started = true
            }
        }

        if (!started) {
            // someone else already running the loop
            return deferred.await()
        }

        // An exception completes the deferred with false, so callers waiting on it still get an
        // answer.
        try {
            val success = runAttempts(flow)
            deferred.complete(success)
        } catch (e: Exception) {
            Logger2.error(TAG, "Relogin error: ${e.message}")
            deferred.complete(false)
        } finally {
            mutex.withLock {
                // The identity check clears the slot only while it still holds this loop's
                // deferred.
                if (inFlight ===
                    deferred
                ) {
                    inFlight = null
                }
            }
        }
        return deferred.await()
    }

    /**
     * One round of ReLogonToServer. Completes with whether the
     * authentication response reported success, or false when the
     * logon could not be started.
     */
    internal suspend fun reloginOnce(): Boolean = suspendCancellableCoroutine { cont ->
        val app = MangoPROApplication.getInstance2()
        if (app == null) {
            cont.resume(false)
            return@suspendCancellableCoroutine
        }

        val ok = try {
            app.reLogon(
                object : AuthListener {
                    override fun LS_UserClient_Authentication_Response(
                        response: AuthResponse?
                    ) {
                        // Success needs a non-null response, its success flag set, and statusCode
                        // exactly "0".
                        val success = response != null && response.success && response.statusCode == "0"
                        if (success) {
                            Logger2.info(TAG, "ReLogin ok")
                        } else {
                            Logger2.error(TAG, "ReLogin failed, status=${response?.statusCode}")
                        }
                        // The continuation may already be resumed or cancelled, and resuming it
                        // twice would throw.
                        if (cont.isActive) cont.resume(success)
                    }
                }
            )
        } catch (e: Exception) {
            Logger2.error(TAG, "ReLogonToServer exception: ${e.message}")
            if (cont.isActive) cont.resume(false)
            return@suspendCancellableCoroutine
        }

        // A false return from reLogon resumes with false here instead of waiting for the listener.
        if (!ok && cont.isActive) {
            Logger2.error(TAG, "ReLogonToServer did not start")
            cont.resume(false)
        }
    }

    private suspend fun runAttempts(attempts: Int): Boolean = withContext(Dispatchers.IO) {
        for (attempt in 0 until attempts) {
            Logger2.info(TAG, "Relogin attempt ${attempt + 1}/$attempts")
            // Stops at the first success; with attempts = 3 and the second round succeeding,
            // reloginOnce runs twice.
            if (reloginOnce()) return@withContext true
        }
        false
    }
}
