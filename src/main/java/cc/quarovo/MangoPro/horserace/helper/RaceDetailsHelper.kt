/*
 * Forwards race-details UI states from a RaceDetailsViewModel to a registered handle, collecting
 * in another ViewModel's scope so collection ends when that ViewModel is cleared.
 */
package cc.quarovo.MangoPro.horserace.helper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.quarovo.MangoPro.horserace.viewmodel.RaceDetailsViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RaceDetailsHelper {

    /** Callback for receiving UI state changes from race details data. */
    interface RaceDetailsHandle {
        fun onRaceDetailsHistoryListChanged(uiState: RaceDetailsViewModel.UiState)
    }

    /**
     * Read on each emitted state, so it can be set or cleared after observing starts; states
     * emitted while it is null are dropped.
     */
    var raceDetailsHandle: RaceDetailsHandle? = null

    /**
     * Each call launches another collector, so two calls deliver every state twice.
     */
    fun observeRaceDetailsData(
        viewModel: ViewModel,
        raceDetailsViewModel: RaceDetailsViewModel
    ) {
        viewModel.viewModelScope.launch {
            raceDetailsViewModel.uiState.collect { state ->
                // Forward only states that carry loading, error or data information.
                if (state.loading || state.errorMessage != null || state.historyDataMap != null || state.isHistoryData || state.soapDataLoading || state.soapDataError != null || state.detailsMap != null) {
                    raceDetailsHandle?.onRaceDetailsHistoryListChanged(state)
                }
            }
        }
    }
}
