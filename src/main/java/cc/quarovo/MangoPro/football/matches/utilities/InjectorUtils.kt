/*
 * Builds a ViewModelProvider.Factory for match events by creating a MatchDataRepository over
 * MangoProApi.create() and handing it to ViewModelFactory together with the Application, the
 * saved-state owner and the optional arguments.
 */
package cc.quarovo.MangoPro.football.matches.utilities

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import unnamed.MangoProApi
import unnamed.MatchDataRepository
import unnamed.ViewModelFactory

/**
 * Creates the repository and view-model factory used for match events.
 */
object InjectorUtils {

    private fun provideMatchEventRepository(context: Context): MatchDataRepository  {
        // Each call constructs a new repository, and nothing is cached in this object.
        return MatchDataRepository(MangoProApi.create())
    }

    fun provideMatchEventViewModelFactory(
        context: Context,
        owner: SavedStateRegistryOwner,
        args: Bundle? = null
    ): ViewModelProvider.Factory {
        // The cast throws ClassCastException if applicationContext is not an Application.
        return ViewModelFactory(
            (context.applicationContext as Application),
            owner,
            provideMatchEventRepository(context),
            args
        )
    }
}
