/*
 * Sets the istatus of the match under key through updateMatchAndPublish. It then calls
 * mergeJustFinished for that key only when the update returns true.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.utilities.Logger

class MatchlistUpdateJob(
    private val status: String?,
    private val key: String,
    private val viewModel: MatchListViewModel
) {
    suspend operator fun invoke() {
        Logger.d("onUpdateLsMatchlist: $key, istatus=$status")
        val isMerged = viewModel.updateMatchAndPublish(key) { match ->
            match.istatus = status
        }
        if (isMerged) viewModel.mergeJustFinished(key)
    }
}
