/*
 * Models a timeline row as either a wrapped event item or a period marker carrying both scores.
 */
package cc.quarovo.MangoPro.football.matches.model.details

sealed class MatchEventTimelineRow {
  data class Event(val item: MatchEventUiItem) : MatchEventTimelineRow()

  data class Period(val code: String, val homeScore: String, val awayScore: String) :
    MatchEventTimelineRow()
}
