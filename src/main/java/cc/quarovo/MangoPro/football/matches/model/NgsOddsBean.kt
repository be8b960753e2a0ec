/*
 * Pairs two selections, each with a number, player name and odds as text.
 */
package cc.quarovo.MangoPro.football.matches.model

data class NgsOddsBean(
    var iSelectionNo1: String?,
    var cPlayerName1: String?,
    var cOdds1: String?,
    var iSelectionNo2: String?,
    var cPlayerName2: String?,
    var cOdds2: String?,
)
