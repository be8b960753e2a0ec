package unnamed

/**
 * The streaming items of the match details screen. itemNames (the data adapter of each item),
 * fieldNames and labels are parallel: entry i of each describes one subscription, and the label
 * is the name its updates arrive under, which MatchOddsUiBinder and TeamStatsViewModel route by.
 * The in-play statistics come last, so a subscription without full access can leave them out by
 * dropping the last entry. The same game all-up and special items are subscribed separately.
 * SPORTSMATCHLIST, SPORTSGOALINFO and SPORTSCORNER are the adapters the older match list
 * (host/MatchEventActivity) subscribes; the odds adapters follow the SPORTS<market>ODDS names of
 * SPORTSSGAODDS, SPORTSSPCMATCHODDS and SPORTSCHPODDS; no code names the in-play adapter.
 */
object MarketConfig {
    val itemNames = arrayOf(
        "SPORTSMATCHLIST", "SPORTSGOALINFO", "SPORTSCORNER",
        "SPORTSHADODDS", "SPORTSFHAODDS", "SPORTSHHAODDS", "SPORTSHDCODDS", "SPORTSFHHODDS",
        "SPORTSHILODDS", "SPORTSFHLODDS", "SPORTSHLHODDS", "SPORTSFLHODDS",
        "SPORTSCHLODDS", "SPORTSFCHODDS", "SPORTSCHHODDS", "SPORTSCFHODDS", "SPORTSCHDODDS", "SPORTSFHCODDS",
        "SPORTSCRSODDS", "SPORTSFCRSODDS",
        "SPORTSFTSODDS", "SPORTSNTSODDS", "SPORTSNGSODDS", "SPORTSAGSODDS", "SPORTSLGSODDS",
        "SPORTSHFTODDS", "SPORTSOOEODDS", "SPORTSTTGODDS", "SPORTSTQLODDS",
        "SPORTSINPLAY"
    )

    val fieldNames = arrayOf(
        FieldNames.MATCHLIST, FieldNames.GOAL, FieldNames.CORNER,
        FieldNames.MATCH_ROW, FieldNames.MATCH_ROW, FieldNames.HHAD, FieldNames.HDC, FieldNames.HDC,
        FieldNames.HIL, FieldNames.HIL, FieldNames.SIMPLE_RED, FieldNames.SIMPLE_RED,
        FieldNames.CHL, FieldNames.CHL, FieldNames.SIMPLE_RED, FieldNames.SIMPLE_RED, FieldNames.CHD, FieldNames.FHC,
        FieldNames.CRS, FieldNames.CRS,
        FieldNames.FTS, FieldNames.NTS, FieldNames.GOAL_SCORER, FieldNames.GOAL_SCORER, FieldNames.GOAL_SCORER,
        FieldNames.HFT, FieldNames.OOE, FieldNames.TTG, FieldNames.TQL,
        FieldNames.INPLAY_STATS
    )

    val labels = arrayOf(
        "Indentifier_MATCHLIST", "Indentifier_GOAL", "Indentifier_CORNER",
        "Indentifier_HAD", "Indentifier_FHAD", "Indentifier_HHAD", "Indentifier_HDC", "Indentifier_FHH",
        "Indentifier_HIL", "Indentifier_FHIL", "Indentifier_HLH", "Indentifier_FLH",
        "Indentifier_CHL", "Indentifier_FCH", "Indentifier_CHH", "Indentifier_CFH", "Indentifier_CHD", "Indentifier_FHC",
        "Indentifier_CRS", "Indentifier_FCRS",
        "Indentifier_FTS", "Indentifier_NTS", "Indentifier_NGS", "Indentifier_AGS", "Indentifier_LGS",
        "Indentifier_HFT", "Indentifier_OOE", "Indentifier_TTG", "Indentifier_TQL",
        "Indentifier_INPLAY"
    )

    fun getSgaFields(): Array<String> = FieldNames.SGA

    fun getSpcFields(): Array<String> = FieldNames.SPC
}
