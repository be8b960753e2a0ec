/*
 * Shows the investment screen in portrait, driven by a HorseInvestViewModel whose item and count
 * flows are collected for as long as the activity's lifecycle scope lives. The buttons either ask
 * the view model to refresh or open the landscape screen. A non-empty item list feeds its size
 * back into the view model and triggers a refresh. onResume hands control back to the view model
 * through resume.
 */
package cc.quarovo.MangoPro.horserace.investments

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cc.quarovo.MangoPro.horserace.activity.groups.InvestmentsGroup
import cc.quarovo.MangoPro.horserace.investments.model.InvestModel
import unnamed.WinPlatInvestBinding
import unnamed.HorseInvestViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.HorseViewModelFactory
import unnamed.StatusBarUtils
import unnamed.ActivitySwitcher
import unnamed.HorseBaseActivity
import unnamed.Logger2

class WinPlatInvestActivity : HorseBaseActivity() {
    lateinit var binding: WinPlatInvestBinding
    /**
     * Created lazily through the factory and scoped to this activity by viewModels, so the
     * landscape activity gets its own instance rather than sharing this one's state.
     */
    val viewModel: HorseInvestViewModel by viewModels { HorseViewModelFactory.create(this) }

    override fun createNavigator(): ActivitySwitcher? {
        return InvestmentsGroup.getCachedHelper()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.setTranslucentStatus(this)
        super.onCreate(savedInstanceState)

        // Inflation errors are logged, not rethrown; the listener setup below reads binding, so it
        // relies on binding having been assigned here.
        try {
            // init binding
            binding = WinPlatInvestBinding.inflate(layoutInflater)
            setContentView(binding.root)
        } catch (ex: Exception) {
            Logger2.error("TAG", " exception " + ex.message, ex)
        }

        Logger2.debug("TAG", "WinPlatInvestActivity onCreate")
        binding.btnLandscape.setOnClickListener {
            openActivity(WinPlatInvestLandscapeActivity::class.java)
        }

        binding.btnRefresh.setOnClickListener {
            viewModel.refresh()
        }

        lifecycleScope.launch {
            viewModel.investItems.collectLatest {
                // Empty emissions are skipped, so the count is never set to zero; a list of 4 sets
                // the count to 4 and then refreshes.
                if (it.isEmpty()) return@collectLatest

                viewModel.setCount(it.size)
                viewModel.refresh()
            }
        }

        lifecycleScope.launch {
            viewModel.investCounts.collectLatest {
                if (it == null) return@collectLatest
                val headers = mutableListOf(
                    InvestModel("最新", "總投注額")
                )

                // Adds one header per count after the first: a size of 3 runs i=2 and i=3, giving
                // 3 headers in all, while a size of 0 or 1 leaves only the leading header.
                for (i in 2..it.size) {
                    headers.add(
                        InvestModel("%", "落飛")
                    )
                }

                Logger2.debug("TAG", "itemCount=${viewModel.itemCount}, ${headers.size}, ${it.size}")

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model resume its work each time the screen returns to the foreground.
        viewModel.resume()
    }
}
