/*
 * Immutable display state for a goal details section: optional text, detail rows and event items,
 * plus four flags that all start false.
 */
package cc.quarovo.MangoPro.football.matches.model.details

import cc.quarovo.MangoPro.football.matches.model.GoalDetailRow

data class GoalDetailsUiState(
    val html: CharSequence? = null,
    val rows: List<GoalDetailRow> = emptyList(),
    val events: List<MatchEventUiItem> = emptyList(),
    val visible: Boolean = false,
    val expanded: Boolean = false,
    val loading: Boolean = false,
    val loaded: Boolean = false
)
