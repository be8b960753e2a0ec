package cc.quarovo.MangoPro.football.matches.utilities

import androidx.lifecycle.LiveData

/**
 * A LiveData class that has `null` value.
 */
class AbsentLiveData<T : Any?> private constructor() : LiveData<T?>() {
    init {
        // postValue rather than setValue lets this be built off the main thread; observers receive
        // null once dispatched.
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T?> {
            return AbsentLiveData()
        }
    }
}
