package unnamed

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the [ViewModelStoreOwner] returned by [provider].
 *
 * @property provider A function that returns the [ViewModelStoreOwner].
 */
internal class StoreOwnerProvider(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    /**
     * Invokes the provider to fetch a [ViewModelStoreOwner].
     *
     * @return The [ViewModelStoreOwner] returned by the provider.
     */
    override fun invoke(): ViewModelStoreOwner {
        // The provider runs on every invoke and nothing is cached, so each call may yield a
        // different owner.
        return provider.invoke()
    }
}
