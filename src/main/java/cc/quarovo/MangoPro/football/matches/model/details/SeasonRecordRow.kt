/*
 * Holds one season record row as display strings for results, goals and points.
 */
package cc.quarovo.MangoPro.football.matches.model.details

/**
 * Every field defaults to an empty string, so a row can be built from partial data.
 */
data class SeasonRecordRow(
    val played: String = "",
    val win: String = "",
    val draw: String = "",
    val loss: String = "",
    val gf: String = "",
    val gfHalf: String = "",
    val ga: String = "",
    val gaHalf: String = "",
    val pts: String = ""
)
