/*
 * Shows the finished-matches list for one section, taking its view model from the parent
 * MatchEventListFragment and retrying once after a view post if it is missing at view creation.
 * setupList binds the adapter, feeds goal-alert keys into it, and collects combined UI and
 * section-number flows while STARTED, ignoring emissions for other sections. Each accepted update
 * sets the list at once and schedules a 350 ms refresh that replaces any pending one. On resume,
 * refreshes are requested only when the view model's current tab index is 1, and clicks pass the
 * tagged match to the parent.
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
import cc.quarovo.MangoPro.databinding.FragmentMatchListBinding
import cc.quarovo.MangoPro.football.matches.model.HkMatchListBean
import cc.quarovo.MangoPro.football.matches.ui.MatchEventListFragment
import cc.quarovo.MangoPro.football.matches.utilities.Logger
import cc.quarovo.MangoPro.football.matches.utilities.autoCleared
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

//已完場 finished
class MatchListFinishedFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * The section number is stored under "section_number"; setupList falls back to 1 when no
         * arguments are set.
         */
        fun newInstance(sectionNumber: Int): MatchListFinishedFragment {
            val fragment = MatchListFinishedFragment()
            val args = Bundle()
            args.putInt("section_number", sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled lazily by getController and cached only once non-null, so lookups keep retrying until
     * the parent provides a view model.
     */
    private var controller: MatchListViewModel? = null
    private var binding: FragmentMatchListBinding? by autoCleared()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The pending delayed refresh, kept so a newer emission or onDestroyView can cancel it before
     * it runs.
     */
    private var refreshRunnable: Runnable? = null

    private fun updateItems(adapter: FinishedListAdapter, items: Set<String>?) {
        adapter.setItems(items ?: emptySet())
    }

    /**
     * This is the only retry: if the controller is still null here, setupList returns early and
     * the list stays unbound.
     */
    private fun retryBindIfAttached(view: View) {
        if (isAdded && view.parent != null) {
            setupList()
        }
    }

    private fun getController(): MatchListViewModel? {
        if (controller == null) {
            controller = (parentFragment as? MatchEventListFragment)?.viewModel
        }
        return controller
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMatchListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cancels a refresh still queued from the last emission, so it cannot run after the view
        // is gone.
        refreshRunnable?.let { handler.removeCallbacks(it) }
        refreshRunnable = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val index = arguments?.getInt("section_number")
        val isHidden = this.isHidden
        val isResumed = this.isResumed
        Logger.d("MatchListFinishedFragment onPause: $index, $isHidden $isResumed")

    }

    override fun onResume() {
        super.onResume()

        val index = arguments?.getInt("section_number")
        val isHidden = this.isHidden
        val isResumed = this.isResumed
        Logger.d("MatchListFinishedFragment onResume: $index, $isHidden $isResumed")

        // Only tab index 1 triggers logging and reloads; resuming on any other tab does nothing
        // here.
        getController()?.let {
            if (it.currentTabIndex() == 1) {
                EventLogger.logFbMatchFinished(requireContext())
                it.refreshFinishedTabGoalAlert("finishedFragmentOnResume")
                it.refreshActiveTabList(1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent may not expose its view model yet, so binding is deferred until after the
        // view is posted.
        if (getController() == null) {
            view.post {
                retryBindIfAttached(view)
            }
            return
        }

        setupList()
    }

    private fun setupList() {

        val controller = getController() ?: return

        val index = arguments?.getInt("section_number") ?: 1

        val adapter = FinishedListAdapter(activity!!, AppExecutors.getExecutors(), this)
        binding?.recyclerView?.adapter = adapter

        // Observation is tied to the view lifecycle; a null key set is passed to the adapter as
        // empty.
        controller.finishedGoalAlertKeysLive.observe(viewLifecycleOwner) { items ->
            updateItems(adapter, items)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // drops below, so updates arrive only while visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine re-emits when either flow changes, so a section switch re-delivers the
                // latest UI state for the check below.
                combine(controller.finishedUiFlow, controller.sectionNumberFlow) { ui, sec ->
                    Pair(ui, sec)
                }.collectLatest { (ui, sec) ->
                    if (sec != index) return@collectLatest
                    Logger.i("finishedListUiFlow: tab$sec, showNoData=${ui.showNoDataText}, list=${ui.list.size}")

                    adapter.setList(ui.list)

                    // Debounces refreshes: emissions at 0, 100 and 200 ms leave only the last
                    // runnable, which runs at 550 ms.
                    refreshRunnable?.let { handler.removeCallbacks(it) }
                    val r = Runnable { refreshList(controller, ui) }
                    refreshRunnable = r
                    handler.postDelayed(r, 350)
                }
            }
        }

    }

    private fun refreshList(controller: MatchListViewModel, ui: MatchListViewModel.FinishedListUi) {
        // The delayed runnable may fire after the fragment is removed, so it stops here in that
        // case.
        if (!isAdded) return
        // The tab-switched flag is consumed once: the list scrolls to the top and the flag is
        // cleared.
        if (controller.isTabSwitched()) {
            binding?.recyclerView?.scrollToPosition(0)
            controller.setTabSwitched(false)
        }
        binding?.noDataView?.visibility =
            if (ui.showNoDataText) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View?) {
        // Only views tagged with an HkMatchList are forwarded; clicks on views with other tags, or
        // no tag, are ignored.
        val list = view?.tag as? HkMatchListBean.HkMatchList
        list?.let {
            Logger.d("itemOnClick (已完場): $list")
            (parentFragment as? MatchEventListFragment)?.onMatchClick(it)
        }
    }
}
