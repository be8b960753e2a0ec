package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Forwards each of the view model's flows to the listener, skipping null values.
 */
class FlowCollector {

    interface Listener {
        fun onUpdated(items: List<WinTotInvest>)
        fun onLoaded(items: List<WinTotInvest>)
        fun onStateChanged(update: HorseInvestViewModel.BigPegasusPageResult)
        fun onError(error: HorseInvestViewModel.OddsTrendsPageResult)
    }

    /**
     * Read at each emission, so values that arrive while this is null are dropped and not
     * replayed.
     */
    var listener: Listener? = null

    /**
     * Each flow gets its own coroutine on the host's lifecycleScope, so a slow listener call on
     * one does not hold up the others. All four stop when the host is destroyed.
     */
    fun collectAll(lifecycleHost: LifecycleOwner, viewModel: HorseInvestViewModel) {
        lifecycleHost.lifecycleScope.launch {
            viewModel.winLiveData
                .collectLatest { items -> if (items != null) listener?.onUpdated(items) }
        }

        lifecycleHost.lifecycleScope.launch {
            viewModel.plaLiveData
                .collectLatest { items -> if (items != null) listener?.onLoaded(items) }
        }

        lifecycleHost.lifecycleScope.launch {
            viewModel.bigPegasusLiveData
                .collectLatest { ev -> if (ev != null) listener?.onStateChanged(ev) }
        }

        lifecycleHost.lifecycleScope.launch {
            viewModel.oddsTrendsLiveData
                .collectLatest { err -> if (err != null) listener?.onError(err) }
        }
    }
}
