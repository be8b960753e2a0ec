package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import cc.quarovo.MangoPro.football.matches.utilities.InjectorUtils

/**
 * Builds the football view models' factory: the fragment gives the application, the owner keeps
 * the saved state (seeded with args, a screen's arguments), and the repository reads the
 * football feeds.
 */
object ViewModelFactories {
    fun create(fragment: Fragment, owner: SavedStateRegistryOwner, args: Bundle? = null): ViewModelProvider.Factory =
        InjectorUtils.provideMatchEventViewModelFactory(fragment.requireContext(), owner, args)
}
