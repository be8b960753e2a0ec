package unnamed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the [ViewModelStore] of a lazily resolved [ViewModelStoreOwner].
 *
 * The owner is only resolved when this provider is invoked,
 * rather than at construction time.
 *
 * @property owner The lazily resolved [ViewModelStoreOwner] from which to obtain the [ViewModelStore].
 */
class StoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * Retrieves the [ViewModelStore] of the resolved [ViewModelStoreOwner].
     *
     * @return The [ViewModelStore] belonging to the specified [owner].
     */
    override fun invoke(): ViewModelStore {
        // Reading value resolves the lazy owner on the first invoke, not at construction. Later
        // calls reuse that same owner.
        val owner = this.owner.value
        // The store is read from the owner on every call.
        return owner.viewModelStore
    }
}
