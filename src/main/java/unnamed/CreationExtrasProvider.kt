package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides a [CreationExtras] instance to be used when creating or retrieving
 * a view model. It uses the optional custom [extras] if supplied and non-null;
 * otherwise, it falls back to the [ViewModelStoreOwner]'s default creation extras
 * (if it implements [HasDefaultViewModelProviderFactory]) or else [CreationExtras.Empty].
 *
 * @property extras An optional function returning the [CreationExtras] to use.
 * @property owner The lazily resolved [ViewModelStoreOwner] associated with the view model.
 */
class CreationExtrasProvider(
    private val extras: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Retrieves or constructs the [CreationExtras] to be used when creating a view model.
     *
     * The logic is as follows:
     * 1. Call [extras]. If it is set and returns non-null, return that.
     * 2. Otherwise, if the [owner] implements [HasDefaultViewModelProviderFactory],
     *    return its default [CreationExtras].
     * 3. If the [owner] doesn't implement [HasDefaultViewModelProviderFactory],
     *    return [CreationExtras.Empty].
     *
     * @return A [CreationExtras] instance, either custom or default.
     */
    override fun invoke(): CreationExtras {
        // Attempt to retrieve custom extras first
        return extras?.invoke() ?: run {
            // The owner is resolved only when extras is null or returns null. Custom extras never
            // trigger this lazy, so an owner that isn't ready yet is never touched then.
            val owner = this.owner.value
            // Owners lacking a default factory get CreationExtras.Empty, so no owner-supplied
            // extras reach view model creation.
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
