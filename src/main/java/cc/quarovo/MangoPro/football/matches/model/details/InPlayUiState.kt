/*
 * Holds one immutable snapshot of in-play match statistics as display strings, with each category
 * split into a home and an away value, plus an expanded flag.
 */
package cc.quarovo.MangoPro.football.matches.model.details

/**
 * Every field has a default, so an empty instance can be built and then filled through copy with
 * only the values known so far.
 */
data class InPlayUiState(
  val expanded: Boolean = false,
  val possessionHome: String = "",
  val possessionAway: String = "",
  val cornersHome: String = "",
  val cornersAway: String = "",
  val shotsHome: String = "",
  val shotsAway: String = "",
  val shotsOnHome: String = "",
  val shotsOnAway: String = "",
  val attacksHome: String = "",
  val attacksAway: String = "",
  val dangerousAttacksHome: String = "",
  val dangerousAttacksAway: String = "",
  val shotsOffHome: String = "",
  val shotsOffAway: String = "",
  val blockedShotsHome: String = "",
  val blockedShotsAway: String = "",
  val foulsHome: String = "",
  val foulsAway: String = "",
  val offsidesHome: String = "",
  val offsidesAway: String = "",
  val yellowHome: String = "",
  val yellowAway: String = "",
  val redHome: String = "",
  val redAway: String = "",
)
