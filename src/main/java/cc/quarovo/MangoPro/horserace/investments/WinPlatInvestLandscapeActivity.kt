package cc.quarovo.MangoPro.horserace.investments

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import j3.InvestViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import o3.InjectorUtils
import i2.WinPlatInvestLandscapeBinding
import w1.ActivityInit
import x1.BaseLandscapeActivity
import y1.AppLog

/**
 * Landscape variant. Its refresh button and item updates call reload instead of refresh.
 */
class WinPlatInvestLandscapeActivity : BaseLandscapeActivity() {
    lateinit var binding: WinPlatInvestLandscapeBinding

    private val viewModel: InvestViewModel by viewModels { InjectorUtils.provideInvestmentsViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInit.setup(this)

        super.onCreate(savedInstanceState)

        try {
            // init binding
            binding = WinPlatInvestLandscapeBinding.inflate(layoutInflater)
            setContentView(binding.root)
        } catch (ex: Exception) {
            AppLog.error("TAG", " exception " + ex.message, ex)
        }

        AppLog.debug("TAG", "WinPlatInvestActivity onCreate")
        binding.btnRefresh.setOnClickListener {
            viewModel.reload()
        }

        // Non-empty item lists set the count and then reload. Empty lists are skipped, keeping the
        // last count.
        lifecycleScope.launch {
            viewModel.investItems.collectLatest {
                if (it.isEmpty()) return@collectLatest

                viewModel.setCount(it.size)
                AppLog.debug("TAG", "${it.size}=itemCount=${viewModel.itemCount}")

                viewModel.reload()
            }
        }

        lifecycleScope.launch {
            viewModel.searchResults.collectLatest {
                AppLog.debug("TAG", "left=${it.left.size}, right=${it.right?.size}")

                // Results are shown only when right is non-null. Otherwise the emission is dropped
                // and the view keeps its earlier results, even if left changed.
                binding.searchResultView.setResults(it.left, it.right ?: return@collectLatest)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }
}
