/*
 * Fetches league names and posts them to the goal alert settings state. Any exception is logged
 * and swallowed, so the state keeps its previous value.
 */
package unnamed

import cc.quarovo.MangoPro.football.matches.utilities.Logger

class RefreshFinishedTabGoalAlertJob(
    private val key: String,
    private val viewModel: MatchListViewModel
) {
    suspend operator fun invoke() {
        Logger.d("refreshFinishedTabGoalAlert: $key")
        try {
            val leagues = viewModel.fetchLeagueNamesOf()
            viewModel.getGoalAlertSettingsState().postValue(leagues)
        } catch (e: Exception) {
            Logger.e("refreshFinishedTabGoalAlert failed: ${e.message}", e)
        }
    }
}
