/*
 * Shows one tab's match list, taken from a view model held by the parent fragment. setupList
 * combines the model's list flow with its section-number flow and keeps only emissions for this
 * fragment's own section. It submits each list to the adapter and schedules the empty-view update
 * 350 ms later. Each new list removes the update still pending, so only the latest list decides
 * the empty view. onResume refreshes the list when this tab is current, and clicks pass the tapped
 * match up to the parent.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cc.quarovo.MangoPro.databinding.FragmentMatchHadListBinding
import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.football.matches.ui.MatchEventListFragment
import cc.quarovo.MangoPro.football.matches.utilities.Logger
import cc.quarovo.MangoPro.football.matches.utilities.autoCleared
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class MatchHadListFragment : Fragment(), View.OnClickListener {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null

    private var viewModel: MatchListViewModel? = null
    private var binding: FragmentMatchHadListBinding? by autoCleared()
    private lateinit var listAdapter: MatchHadListAdapter

    /**
     * Returns the cached model if one is set. Otherwise it reads the parent's model and stores the
     * result, so once it is non-null later calls skip the lookup.
     */
    private fun getViewModel(): MatchListViewModel? = viewModel ?: (parentFragment as? MatchEventListFragment)?.viewModel.also { viewModel = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMatchHadListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Removes the delayed empty-state update so it does not run after the view is gone.
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Only the tab that is current in the view model logs the event and refreshes, so resuming
        // a hidden tab does not trigger a reload.
        getViewModel()?.let { vm ->
            arguments?.getInt("section_number")?.let { secNum ->
                if (vm.currentTabIndex() == secNum)
                {
                    EventLogger.logFbMatchHad(requireContext())
                    vm.refreshActiveTabList(secNum)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the parent's model is not yet reachable, setup waits for the next view-queue pass. It
        // is skipped if the fragment was detached in the meantime, and setupList also returns
        // early if the model is still null.
        if (getViewModel() == null) {
            view.post {
                if (isAdded && view.parent != null) {
                    setupList()
                }
            }
        } else {
            setupList()
        }
    }

    fun setupList() {
        val vm = getViewModel() ?: return

        listAdapter = MatchHadListAdapter(context!!, AppExecutors.getExecutors(), this)
        binding?.recyclerView?.adapter = listAdapter

        // Falls back to 2 when there are no arguments. For example, a fragment made with
        // newInstance(0) ignores every emission whose section number is 1.
        val currentTabIndex = arguments?.getInt("section_number") ?: 2

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits the latest pair whenever either flow changes. repeatOnLifecycle
                // stops collecting below STARTED and restarts on return, which replays the current
                // values.
                combine(vm.matchListUiFlow, vm.sectionNumberFlow) { tabMatchList, secNum ->
                    tabMatchList to secNum
                }.collect { (tabMatchList, secNum) ->
                    if (secNum != currentTabIndex) return@collect
                    // A null list is ignored, so the previously shown list stays in place.
                    tabMatchList?.let {
                        Logger.i("matchListFlow: tab$secNum, size=${it.size}")
                        // Cancel the previously scheduled empty-state update
                        pendingRunnable?.let { mainHandler.removeCallbacks(it) }

                        listAdapter.submitList(tabMatchList)
                        pendingRunnable = Runnable { updateEmptyState(vm, tabMatchList) }
                        // This works as a debounce. If lists arrive at 0 ms and 200 ms, the first
                        // update is removed at 200 ms, and only the second runs, at 550 ms.
                        mainHandler.postDelayed(pendingRunnable!!, 350)
                    }
                }
            }
        }
    }
    private fun updateEmptyState(vm: MatchListViewModel, list: List<MatchListBean.MatchList>) {
        if (!isAdded) return

        // Scroll back to the top after a tab switch
        if (vm.isTabSwitched()) {
            // Scrolls to the top once per tab switch; clearing the flag keeps later updates from
            // resetting the scroll position.
            binding?.recyclerView?.scrollToPosition(0)
            vm.setTabSwitched(false)
        }

        val uiState = vm.uiState.value
        val hasData = list.isNotEmpty()
        val xmlReady = uiState.matchListXmlLoaded
        val currentlyLoading = uiState.loading

        // The empty view shows only for an empty list after the XML has loaded and while nothing
        // is loading. An empty list that is still loading keeps the view hidden.
        val showEmpty = !hasData && xmlReady && !currentlyLoading

        binding?.emptyView?.visibility = if (showEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Only views whose tag is a match item react; any other click is ignored.
     */
    override fun onClick(v: View?) {
        (v?.tag as? MatchListBean.MatchList)?.let {
            Logger.d("itemOnClick: $it")
            (parentFragment as? MatchEventListFragment)?.onMatchClick(it)
        }
    }

    companion object {
        /**
         * Stores the index under "section_number", which onResume and setupList both read.
         */
        fun newInstance(sectionIndex: Int): MatchHadListFragment {
            return MatchHadListFragment().apply {
                arguments = Bundle().apply {
                    putInt("section_number", sectionIndex)
                }
            }
        }
    }
}
