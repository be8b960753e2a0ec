package cc.quarovo.MangoPro.football.matches.utilities

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import cc.quarovo.MangoPro.football.matches.data.MatchEventRepository
import n1.d_2
import source.MatchEventDataSource
import viewmodel.MatchEventViewModelFactory

/**
 * Creates the repository and view-model factory used for match events.
 */
object InjectorUtils {

    private fun provideMatchEventRepository(context: Context): MatchEventRepository  {
        // Each call builds a fresh repository and data source; nothing is cached here.
        return MatchEventRepository(MatchEventDataSource(context), context)
    }

    fun provideMatchEventViewModelFactory(
        context: Context,
        owner: d_2
    ): ViewModelProvider.Factory {
        // The application context is passed, so the factory holds no Activity.
        return MatchEventViewModelFactory(
            (context.applicationContext as Application),
            owner,
            provideMatchEventRepository(context)
        )
    }
}
