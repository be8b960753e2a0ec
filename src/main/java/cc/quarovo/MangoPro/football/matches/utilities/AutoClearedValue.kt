package cc.quarovo.MangoPro.football.matches.utilities

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value holder that automatically clears the reference if the Fragment's view is destroyed.
 * Accessing the `value` when the Fragment's view is not available returns null.
 */
class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T?> {
    private var _value: T? = null

    init {
        fragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // Observed with the fragment as owner, so each recreated view gets its own
                    // destroy hook; a null owner means no view and is skipped.
                    fragment.viewLifecycleOwnerLiveData.observe(
                        fragment,
                        { viewLifecycleOwner ->
                            viewLifecycleOwner?.lifecycle?.addObserver(
                                object : DefaultLifecycleObserver {
                                    override fun onDestroy(owner: LifecycleOwner) {
                                        // Runs when the view is destroyed, not the fragment, so
                                        // the value never outlives the view; reads return null
                                        // until set again.
                                        _value = null
                                    }
                                })
                        })
                }
            }
        )
    }

    /**
     * Get the current value of the `AutoClearedValue` for the given thisRef.
     *
     * @param thisRef the fragment that owns the property.
     * @param property not used.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        return _value
    }

    /**
     * Set the value of the `AutoClearedValue` for the given thisRef.
     *
     * @param thisRef the fragment that owns the property.
     * @param property not used.
     * @param value The value to be stored into the property.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        _value = value
    }
}
