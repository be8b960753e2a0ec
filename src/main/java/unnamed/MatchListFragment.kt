/*
 * Shows one tab's match list and uses the view model of the parent MatchEventListFragment.
 * setupMatchList attaches an adapter. While the view is started, it collects the list flow and the
 * section flow together and submits only lists for this page's section. After each list, a
 * runnable queued for 350 ms scrolls the list and updates the empty view. onDestroyView cancels
 * that runnable and dismisses any open dialog. A goal-alert button may first open a confirmation
 * dialog, and then toggleGoalAlert flips the button and stores the setting.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.databinding.FragmentMatchListBinding
import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.football.matches.ui.MatchEventListFragment
import cc.quarovo.MangoPro.football.matches.utilities.Logger
import cc.quarovo.MangoPro.football.matches.utilities.autoCleared

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import java.util.Objects

class MatchListFragment : Fragment(), View.OnClickListener {

    private var binding by autoCleared<FragmentMatchListBinding>()
    private var matchViewModel: MatchListViewModel? = null
    private var alertDialog: AlertDialog? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The last empty-state update queued on mainHandler, kept so that a newer list or
     * onDestroyView can cancel it.
     */
    private var pendingRunnable: Runnable? = null
    
    /**
     * Asks the parent for its view model until one is found, then caches it in matchViewModel. A
     * null result is not cached, so later reads try again.
     */
    private val viewModel: MatchListViewModel?
        get() = matchViewModel ?: (parentFragment as? MatchEventListFragment)?.viewModel.also { matchViewModel = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMatchListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Clean up pending callbacks
        pendingRunnable?.let { runnable -> mainHandler.removeCallbacks(runnable) }
        pendingRunnable = null
        // Also dismiss alert dialog
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val i = arguments?.getInt(ARG_SECTION_NUMBER)
        val visible = isVisible
        val resumed = isResumed
        Logger.d("MatchListFragment onPause: $i, $visible $resumed")
    }

    override fun onResume() {
        super.onResume()
        val i = arguments?.getInt(ARG_SECTION_NUMBER)
        val visible = isVisible
        val resumed = isResumed
        Logger.d("MatchListFragment onResume: $i, $visible $resumed")

        // Only the page the view model reports as the current tab asks for a refresh; other pages
        // that resume skip it.
        val q = viewModel
        q?.let { vm ->
            arguments?.getInt(ARG_SECTION_NUMBER)?.let { sectionNumber ->
                if (vm.currentTabIndex() == sectionNumber)
                    vm.refreshActiveTabList(sectionNumber)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Without a view model yet, retry once the view is laid out
        if (viewModel == null) {
            view.post { 
                // The posted block may run after the fragment is detached, so it checks isAdded
                // and the parent first. If the view model is still null then, setupMatchList
                // returns without an adapter.
                if (isAdded && view.parent != null) {
                    setupMatchList()
                }
            }
            return
        }
        
        setupMatchList()
    }
    
    fun setupMatchList() {
        val viewModel = this.viewModel ?: return
        
        val adapter = MatchListAdapter(
            Objects.requireNonNull(activity)!!,
            AppExecutors.getExecutors(),
            this,
            viewModel.currentTabIndex(),
            onToggleGoalAlert = { key, view -> 
                if (!AppLifecycle.getInstance().isPopupShown && isAdded && !isRemoving && isVisible) {
                    // Show limited popup if not shown yet
                    val activity = requireActivity().parent ?: requireActivity()
                    LimitedPopupDialog(activity).show()
                }
                
                if (!showGoalAlertDialog(key, view)) {
                    toggleGoalAlert(key, view)
                }
            }
        )
        binding?.recyclerView?.adapter = adapter

        // A page without arguments is treated as section 0.
        val sectionNumber = arguments?.getInt(ARG_SECTION_NUMBER) ?: 0
        
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view stops and restarts when it starts again, and it ends
            // with the view's lifecycle.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits when either flow changes, so a change of section re-checks the
                // latest list; lists for other sections and null lists are dropped.
                combine(
                    viewModel.matchListUiFlow,
                    viewModel.sectionNumberFlow
                ) { list, s -> list to s }
                    .collect { (list, s) ->
                        if (s != sectionNumber) return@collect
                        if (list == null) return@collect

                        Logger.i("matchListFlow: tab$s, size=${list.size}")
                        // Only the last list in a burst updates the empty view: lists arriving 100
                        // ms apart cancel the first runnable, and one update runs 350 ms after the
                        // second.
                        pendingRunnable?.let { mainHandler.removeCallbacks(it) }

                        adapter.submitList(list)

                        val runnable = Runnable { refreshEmptyState(viewModel, list) }
                        pendingRunnable = runnable
                        mainHandler.postDelayed(runnable, 350)
                    }
            }
        }
    }

    /**
     * After a tab switch, scrolls to the top once and clears the flag. The empty view shows only
     * when the list is empty, the XML has loaded and nothing is loading, so an unfinished load
     * shows no empty message.
     */
    private fun refreshEmptyState(q1: MatchListViewModel, list: List<MatchListBean.MatchList>) {
        if (isAdded) {
            if (q1.isTabSwitched()) {
                binding?.recyclerView?.scrollToPosition(0)
                q1.setTabSwitched(false)
            }
            binding?.emptyView?.let { view ->
                val isEmpty = list.isEmpty() &&
                        (q1.uiState.value as MatchListViewModel.UiState).matchListXmlLoaded
                        && !(q1.uiState.value as MatchListViewModel.UiState).loading
                view.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Rows carry their MatchList in the view tag; any other click is ignored, and a match is
     * passed to the parent's onMatchClick.
     */
    override fun onClick(view: View?) {
        val itemTag = view?.tag
        val item = if (!(itemTag is MatchListBean.MatchList)) null else itemTag

        if (item != null) {
            Logger.d("itemOnClick: $item")
            val eventListFragment: MatchEventListFragment? = parentFragment as? MatchEventListFragment
            eventListFragment?.onMatchClick(item)
        }
    }

    /**
     * Returning true defers the toggle to the OK button. The dialog is built only when alertDialog
     * is null, and its OK listener keeps the lsKey and view given at build time until
     * onAlertConfirm clears it.
     */
    fun showGoalAlertDialog(lsKey: String, view: ImageButton): Boolean {
        if (!AppLifecycle.getInstance().isAlertEnabled) return false
        if (alertDialog == null) {
            val d = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_popup, null)
            d.findViewById<TextView>(R.id.text_message).setText(R.string.dialog_msg_goal_alerts)
            d.findViewById<View>(R.id.btn_ok)?.setOnClickListener {
                onAlertConfirm(lsKey, view)
            }
            alertDialog = AlertDialog.Builder(requireContext(), R.style.AppTheme_AlertDialog)
                .setView(d)
                .setCancelable(false)
                .create()
        }
        // Execute on main thread
        AppExecutors.getExecutors().getMainExecutor()
            .execute { showAlertDialog() }
        return true
    }

    /**
     * Showing is skipped when the fragment is detached or its state is saved, and when the dialog
     * is already showing.
     */
    private fun showAlertDialog() {
        // Check fragment and dialog state
        if (!isAdded || isStateSaved) return
        
        if (alertDialog?.isShowing == false) {
            alertDialog?.show()
            // The size is set after show() to 90% of the screen: a 1080×2340 display gives
            // 972×2106.
            alertDialog?.window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.9f).toInt(),
                (resources.displayMetrics.heightPixels * 0.9f).toInt()
            )
        }
    }

    /**
     * Clearing alertDialog makes the next alert build a new dialog bound to its own key and
     * button.
     */
    private fun onAlertConfirm(lsKey: String, view: ImageButton) {
        alertDialog?.dismiss()
        alertDialog = null
        AppLifecycle.getInstance().setAlertDialogShown(false)
        toggleGoalAlert(lsKey, view)
    }

    /**
     * Flips the button's selected state and passes the previous state to setGoalAlertSettings: an
     * unselected button becomes selected and sends false.
     */
    fun toggleGoalAlert(lsKey: String, view: ImageButton) {
        val buttonTag = view.tag
        val buttonStatus = !view.isSelected
        Logger.i("GoalAlertSettings: lsKey=$lsKey, buttonStatus($buttonTag): ${view.isSelected} to $buttonStatus")
        view.isSelected = buttonStatus
        viewModel?.setGoalAlertSettings(lsKey, !buttonStatus)
    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * The section number stored here is the only source of the section this page filters on.
         */
        fun newInstance(sectionNumber: Int): MatchListFragment {
            val fragment = MatchListFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = bundle
            return fragment
        }
    }
}
