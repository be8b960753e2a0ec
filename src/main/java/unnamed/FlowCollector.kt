package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Forwards each of the view model's flows to the listener, skipping null values.
 */
class FlowCollector {

    interface Listener {
        fun onUpdated(items: List<PegasusItem>)
        fun onLoaded(items: List<PegasusItem>)
        fun onStateChanged(update: HorseInvestViewModel.BigPegasusPageResult)
        fun onError(error: HorseInvestViewModel.OddsTrendsPageResult)
    }

    /**
     * Read at each emission, so values that arrive while this is null are dropped and not
     * replayed.
     */
    var listener: Listener? = null

    /**
     * Each flow gets its own coroutine on the host's viewModelScope, so a slow listener call on
     * one does not hold up the others. All four stop when that scope is cancelled.
     */
    fun collectAll(lifecycleHost: LifecycleHost, viewModel: HorseInvestViewModel) {
        lifecycleHost.viewModelScope.launch {
            viewModel.winLiveData
                .collectLatest { items -> if (items != null) listener?.onUpdated(items) }
        }

        lifecycleHost.viewModelScope.launch {
            viewModel.plaLiveData
                .collectLatest { items -> if (items != null) listener?.onLoaded(items) }
        }

        lifecycleHost.viewModelScope.launch {
            viewModel.bigPegasusLiveData
                .collectLatest { ev -> if (ev != null) listener?.onStateChanged(ev) }
        }

        lifecycleHost.viewModelScope.launch {
            viewModel.oddsTrendsLiveData
                .collectLatest { err -> if (err != null) listener?.onError(err) }
        }
    }
}
