/*
 * Shows the landscape form of the investment screen, collecting item and search-result flows from
 * its own HorseInvestViewModel. Non-empty item lists set the view model's count and then trigger
 * reload, and the refresh button also calls reload. Each search result pair is logged and then
 * passed to searchResultView.
 */
package cc.quarovo.MangoPro.horserace.investments

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import unnamed.HorseInvestViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.HorseViewModelFactory
import unnamed.WinPlatInvestLandscapeBinding
import unnamed.StatusBarUtils
import unnamed.HorseBaseActivity
import unnamed.Logger2

class WinPlatInvestLandscapeActivity : HorseBaseActivity() {
    lateinit var binding: WinPlatInvestLandscapeBinding

    /**
     * Private and scoped to this activity by viewModels, so it is separate from the portrait
     * screen's view model.
     */
    private val viewModel: HorseInvestViewModel by viewModels { HorseViewModelFactory.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.setTranslucentStatus(this)

        super.onCreate(savedInstanceState)

        try {
            // init binding
            binding = WinPlatInvestLandscapeBinding.inflate(layoutInflater)
            setContentView(binding.root)
        } catch (ex: Exception) {
            Logger2.error("TAG", " exception " + ex.message, ex)
        }

        Logger2.debug("TAG", "WinPlatInvestActivity onCreate")
        binding.btnRefresh.setOnClickListener {
            viewModel.reload()
        }

        lifecycleScope.launch {
            viewModel.investItems.collectLatest {
                // Empty lists are ignored; otherwise the list size becomes the count before reload
                // is requested.
                if (it.isEmpty()) return@collectLatest

                viewModel.setCount(it.size)
                Logger2.debug("TAG", "${it.size}=itemCount=${viewModel.itemCount}")

                viewModel.reload()
            }
        }

        lifecycleScope.launch {
            viewModel.searchResults.collectLatest {
                Logger2.debug("TAG", "left=${it.left.size}, right=${it.right?.size}")

                // When right is null, the elvis return skips setResults, so the view keeps its
                // previous results and left is not shown on its own.
                binding.searchResultView.setResults(it.left, it.right ?: return@collectLatest)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }
}
