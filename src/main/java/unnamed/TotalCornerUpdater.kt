/*
 * update logs the key and value, then gives updateMatchAndPublish the view model, lsKey and a
 * lambda that sets totalCorner on the MatchList it receives.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.model.MatchListBean
import cc.quarovo.MangoPro.football.matches.utilities.Logger

internal class TotalCornerUpdater(
    private val lsKey: String,
    private val totalCorner: String,
    private val viewModel: MatchListViewModel
) {
    suspend fun update() {
        Logger.d("onUpdateLsCorner: $lsKey, totalCorner=$totalCorner")
        MatchListViewModel.updateMatchAndPublish(viewModel, lsKey) { m: MatchListBean.MatchList ->
            m.totalCorner = totalCorner
        }
    }
}
