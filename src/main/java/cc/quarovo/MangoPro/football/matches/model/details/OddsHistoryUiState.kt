/*
 * Immutable view state for one odds-history panel, selected by type.
 */
package cc.quarovo.MangoPro.football.matches.model.details

import cc.quarovo.MangoPro.football.matches.model.OddsHistoryBean

/**
 * Defaults give a collapsed, idle panel with no rows or error.
 */
data class OddsHistoryUiState(
    val type: String,
    val expanded: Boolean = false,
    val loading: Boolean = false,
    val rows: List<OddsHistoryBean.OddsHistoryItem> = emptyList(),
    val error: String? = null
)
