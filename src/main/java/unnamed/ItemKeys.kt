package unnamed

/**
 * Filter keys of the match list: the week-day value that stands for every day, and the two
 * sort entries that head the league list. The texts are the ones FootballUtils holds.
 */
object ItemKeys {
    val SECTION_ALL: String = FootballUtils.allKey
    val LEAGUE_ALL: String = FootballUtils.sortByDate
    val LEAGUE_ALT: String = FootballUtils.sortByNumber

    /**
     * League names, first ranked first; FootballUtils.leagueOrderList ranks later entries first,
     * so it is read backwards and the two sort entries lead.
     */
    val LEAGUE_CODES: List<String> = FootballUtils.leagueOrderList.map { it.toString() }.reversed()
}
