/*
 * Immutable state for a match's TV-channel list, with loading, loaded and nullable error fields.
 */
package cc.quarovo.MangoPro.football.matches.model.details

data class TvChannelUiState(
    val loading: Boolean = false,
    val loaded: Boolean = false,
    val channels: List<TvChannelUiItem> = emptyList(),
    val error: String? = null,
)
