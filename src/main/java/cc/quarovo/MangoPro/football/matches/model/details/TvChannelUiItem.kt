package cc.quarovo.MangoPro.football.matches.model.details

/**
 * TV-channel UI model for match details.
 */
data class TvChannelUiItem(
    val name: String,
    val code: String,
)
