/*
 * Turns raw football match data into UI items and immutable state copies for a match detail
 * screen; the inputs are goal and card detail rows, streamed Lightstreamer ItemUpdate fields, and
 * history, head-to-head and cumulative-stat beans. Event rows pass through toGoalEvents, which
 * classifies, labels, cleans and reverses them, and then through buildTimeline, which inserts
 * period headers. Live stats arrive as "home@away" strings read by parsePair and are merged into
 * InPlayUiState, keeping earlier values for fields the update lacks. The three TeamStatsUiState
 * appliers each set their own loading flags and then call withLoadState, so they can run in any
 * order. Numbers are printed through formatDecimal with at most one decimal.
 */
package unnamed

import android.content.Context
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.football.matches.model.GoalDetailRow
import cc.quarovo.MangoPro.football.matches.model.H2hHistCumstatBean
import cc.quarovo.MangoPro.football.matches.model.H2hHistMatchesBean
import cc.quarovo.MangoPro.football.matches.model.H2hVsCumstatBean
import cc.quarovo.MangoPro.football.matches.model.details.H2hMeetingUiItem
import cc.quarovo.MangoPro.football.matches.model.details.InPlayUiState
import cc.quarovo.MangoPro.football.matches.model.details.MatchEventTimelineRow
import cc.quarovo.MangoPro.football.matches.model.details.MatchEventUiItem
import cc.quarovo.MangoPro.football.matches.model.details.SeasonRecordRow
import cc.quarovo.MangoPro.football.matches.model.details.TeamStatsUiState
import com.lightstreamer.client.ItemUpdate
import java.util.Locale
import kotlin.math.roundToInt

internal object MatchDetailMapper {
    /**
     * Only events whose period code is in this set get a header in buildTimeline; events with any
     * other code, blank included, are listed without one.
     */
    private val validPeriods = setOf("00", "01", "02")
    // The own-goal marker "OG" counts only where no Latin letter touches it, so it is not found
    // inside a name such as "Diogo".
    private val ownGoalMarker = Regex("(?<![A-Za-z])OG(?![A-Za-z])", RegexOption.IGNORE_CASE)

    /**
     * Rows whose trimmed time and player are both empty are dropped. isHome is true for any
     * crecordBelong other than "G", null included. The result is the input order reversed.
     */
    fun toGoalEvents(rows: List<GoalDetailRow>, context: Context): List<MatchEventUiItem> =
        rows.mapNotNull { row ->
            val time = row.cgoalTm.orEmpty().trim()
            val rawPlayer = row.cplayer.orEmpty().trim()
            if (time.isEmpty() && rawPlayer.isEmpty()) return@mapNotNull null

            // The type is chosen first because its localized label is used both as the caption and
            // as text to strip from the player name.
            val type = classifyEvent(row)
            val typeLabel = eventTypeLabel(type, context)
            MatchEventUiItem(
                minute = time.withMinuteMark(),
                player = rawPlayer.stripEventLabels(typeLabel),
                isHome = row.crecordBelong != "G",
                type = type,
                caption = typeLabel,
                homeScore = row.chostGoal.cleanScore(),
                awayScore = row.cguestGoal.cleanScore(),
                period = row.cstatus.orEmpty().trim(),
            )
        }.asReversed()

    @JvmStatic
    fun parsePair(update: ItemUpdate, field: String): Pair<String, String>? {
        // Returns null when the update has no value for the field, so applyLiveStats keeps the old
        // state. A placeholder value gives ("", ""), which overwrites the old state with blanks.
        val value = update.getValue(field) ?: return null
        if (value.isEmptyValue()) return "" to ""
        // "12,4@8,3" gives ("12,4", "8,3"); a value without "@" gives null, and parts after the
        // second are ignored.
        val parts = value.split("@")
        return if (parts.size >= 2) parts[0] to parts[1] else null
    }

    @JvmStatic
    fun parseNormalizedPair(update: ItemUpdate, field: String): Pair<String, String>? {
        // Each side is normalized without keepEmptyVisual, so a placeholder side becomes "" and a
        // comma value such as "5,2" stays as it is.
        val (home, away) = parsePair(update, field) ?: return null
        return home.normalizeStat() to away.normalizeStat()
    }

    // Inserts a period header (with that period's score) before the first event of each period.
    fun buildTimeline(events: List<MatchEventUiItem>): List<MatchEventTimelineRow> {
        // The set makes each period get exactly one header, even when that period's events are not
        // next to each other in the list.
        val seenPeriods = HashSet<String>()
        val rows = ArrayList<MatchEventTimelineRow>(events.size)
        events.forEach { event ->
            if (event.period in validPeriods && seenPeriods.add(event.period)) {
                // The header score comes from the first event of that period in the whole list for
                // which hasScore is true, not necessarily the current event; a missing or blank
                // score shows as "0".
                val periodEvent = events.firstOrNull { it.period == event.period && it.hasScore }
                rows.add(
                    MatchEventTimelineRow.Period(
                        code = event.period,
                        homeScore = periodEvent?.homeScore?.takeIf { it.isNotBlank() } ?: "0",
                        awayScore = periodEvent?.awayScore?.takeIf { it.isNotBlank() } ?: "0",
                    ),
                )
            }
            rows.add(MatchEventTimelineRow.Event(event))
        }
        return rows
    }

    /**
     * A null bean still marks the averages and record data as loaded, so the view stops loading and
     * shows blanks.
     */
    fun applyCumstat(state: TeamStatsUiState, bean: H2hHistCumstatBean?): TeamStatsUiState {
        // Only the first item of the bean is used; with no item, every average and percent is ""
        // and both season records are an empty SeasonRecordRow.
        val item = bean?.items?.firstOrNull()
        return state.copy(
            avgLoading = false,
            avgLoaded = true,
            recordLoading = false,
            recordLoaded = true,
            avgGoalsHome = perMatchAverage(item?.hostscores, item?.hostmatches),
            avgGoalsAway = perMatchAverage(item?.guestscores, item?.guestmatches),
            avgConcededHome = perMatchAverage(item?.hostconcededs, item?.hostmatches),
            avgConcededAway = perMatchAverage(item?.guestconcedes, item?.guestmatches),
            avgWinRateHome = item?.hostwinratio.formatPercent(),
            avgWinRateAway = item?.guestwinratio.formatPercent(),
            recordHome = buildSeasonRecord(
                matches = item?.hostmatches,
                wins = item?.hostwins,
                losses = item?.hostlosts,
                scores = item?.hostscores,
                halfScores = item?.hostscoreshalf,
                conceded = item?.hostconcededs,
                homeConceded = item?.hostconcededshalf,
            ),
            recordAway = buildSeasonRecord(
                matches = item?.guestmatches,
                wins = item?.guestwins,
                losses = item?.guestlosts,
                scores = item?.guestscores,
                halfScores = item?.guestscoreshalf,
                conceded = item?.guestconcedes,
                homeConceded = item?.guestconcedeshalf,
            ),
        ).withLoadState()
    }

    fun applyMatches(state: TeamStatsUiState, bean: H2hHistMatchesBean?): TeamStatsUiState {
        // An empty or null bean gives an empty list, blank team names, five empty form slots and
        // blank corner averages.
        val matches = bean?.items.orEmpty()
        // Team names come from the first match only, trimmed; the same names are used to orient
        // every later match.
        val hostTeam = matches.firstOrNull()?.firstNonBlank { it.chost }.orEmpty()
        val guestTeam = matches.firstOrNull()?.firstNonBlank { it.cguest }.orEmpty()
        // This also sets the average flags, as applyCumstat does, so either call alone marks the
        // averages as loaded.
        return state.copy(
            formLoading = false,
            formLoaded = true,
            avgLoading = false,
            avgLoaded = true,
            homeForm = matches.formResults(hostTeam, "1"),
            awayForm = matches.formResults(guestTeam, "2"),
            avgCornersHome = matches.averageCorners(hostTeam, "1"),
            avgCornersAway = matches.averageCorners(guestTeam, "2"),
        ).withLoadState()
    }

    fun applyLiveStats(state: InPlayUiState, update: ItemUpdate): InPlayUiState {
        // Each shots side holds two comma-separated numbers: homeValue keeps the part before the
        // comma for shots and awayValue the part after it for shots on target, so ("12,4", "8,3")
        // gives shotsHome "12", shotsOnHome "4", shotsAway "8" and shotsOnAway "3".
        val shots = parsePair(update, "Cshots")
        // Corners keep the second number in brackets: "6,2" becomes "6 (2)" and "6,-" becomes "6
        // (0)".
        val corners = parsePair(update, "CcornerKicks")?.let { (home, away) ->
            home.normalizeStat(keepEmptyVisual = true) to away.normalizeStat(keepEmptyVisual = true)
        }
        val possession = parseNormalizedPair(update, "Cpossession")
        val yellow = parseNormalizedPair(update, "CyellowCards")
        val red = parseNormalizedPair(update, "CredCards")
        val offside = parseNormalizedPair(update, "Coffsides")
        val fouls = parseNormalizedPair(update, "Cfouls")
        val attacks = parseNormalizedPair(update, "Attacks")
        val dangerous = parseNormalizedPair(update, "Dangerousattack")
        val shotsOff = parseNormalizedPair(update, "Shotoff")
        val blockedShots = parseNormalizedPair(update, "Blockedshots")

        // Each field falls back to the previous state only when its pair is null; an empty pair
        // sets it to "" (possession stays "" because appendPercent leaves empty text alone).
        return state.copy(
            possessionHome = possession?.first?.appendPercent() ?: state.possessionHome,
            possessionAway = possession?.second?.appendPercent() ?: state.possessionAway,
            cornersHome = corners?.first ?: state.cornersHome,
            cornersAway = corners?.second ?: state.cornersAway,
            shotsHome = shots?.first?.homeValue() ?: state.shotsHome,
            shotsAway = shots?.second?.homeValue() ?: state.shotsAway,
            shotsOnHome = shots?.first?.awayValue() ?: state.shotsOnHome,
            shotsOnAway = shots?.second?.awayValue() ?: state.shotsOnAway,
            attacksHome = attacks?.first ?: state.attacksHome,
            attacksAway = attacks?.second ?: state.attacksAway,
            dangerousAttacksHome = dangerous?.first ?: state.dangerousAttacksHome,
            dangerousAttacksAway = dangerous?.second ?: state.dangerousAttacksAway,
            shotsOffHome = shotsOff?.first ?: state.shotsOffHome,
            shotsOffAway = shotsOff?.second ?: state.shotsOffAway,
            blockedShotsHome = blockedShots?.first ?: state.blockedShotsHome,
            blockedShotsAway = blockedShots?.second ?: state.blockedShotsAway,
            foulsHome = fouls?.first ?: state.foulsHome,
            foulsAway = fouls?.second ?: state.foulsAway,
            offsidesHome = offside?.first ?: state.offsidesHome,
            offsidesAway = offside?.second ?: state.offsidesAway,
            yellowHome = yellow?.first ?: state.yellowHome,
            yellowAway = yellow?.second ?: state.yellowAway,
            redHome = red?.first ?: state.redHome,
            redAway = red?.second ?: state.redAway,
        )
    }

    fun applyVsCumstat(state: TeamStatsUiState, bean: H2hVsCumstatBean?): TeamStatsUiState {
        val items = bean?.items.orEmpty()
        // The total is the list size, so items whose result is missing, not a number or outside 1
        // to 3 count as meetings but as no win, draw or loss.
        val tally = items.tallyHeadToHead()
        return state.copy(
            h2hLoading = false,
            h2hLoaded = true,
            h2hMeetings = tally.total,
            h2hHomeWins = tally.wins,
            h2hAwayWins = tally.losses,
            h2hDraws = tally.draws,
            h2hRows = items.sortedWith(MatchTimeComparator()).map { it.toMeetingItem() },
        ).withLoadState()
    }

    /**
     * loaded needs the head-to-head, form and record flags; the average flags play no part.
     */
    private fun TeamStatsUiState.withLoadState(): TeamStatsUiState =
        copy(loaded = h2hLoaded && formLoaded && recordLoaded)

    /**
     * Null, blank or non-integer text such as "3.5" gives 0.
     */
    private fun parseIntOrZero(raw: String?): Int = raw?.trim()?.toIntOrNull() ?: 0

    private fun H2hVsCumstatBean.H2hVsCumstat.toMeetingItem(): H2hMeetingUiItem {
        // When ishost is "2", host and guest (names, scores and corners) are swapped for display and
        // currentHomeWasHome is false.
        val swapHome = ishost == "2"
        val host = if (swapHome) cguest else chost
        val guest = if (swapHome) chost else cguest
        // Empty host or guest scores show as "0", while half scores and corners stay blank.
        val (date, time) = histmatchtime.parseMatchTime()
        return H2hMeetingUiItem(
            date = date,
            time = time,
            league = histleag.orEmpty().trim(),
            homeName = host.orEmpty().trim(),
            awayName = guest.orEmpty().trim(),
            homeScore = (if (swapHome) guestscores else hostscores).orEmpty().trim().ifBlank { "0" },
            homeHalf = (if (swapHome) guestscoreshalf else hostscoreshalf).orEmpty().trim(),
            awayScore = (if (swapHome) hostscores else guestscores).orEmpty().trim().ifBlank { "0" },
            awayHalf = (if (swapHome) hostscoreshalf else guestscoreshalf).orEmpty().trim(),
            homeCorners = (if (swapHome) guestcorners else hostcorners).orEmpty().trim(),
            awayCorners = (if (swapHome) hostcorners else guestcorners).orEmpty().trim(),
            currentHomeWasHome = !swapHome,
        )
    }

    // Result codes are from the listed host's side; ishost "2" means the team was the guest.
    private fun List<H2hVsCumstatBean.H2hVsCumstat>.tallyHeadToHead(): HeadToHeadTally {
        var wins = 0
        var draws = 0
        var losses = 0
        forEach { match ->
            val result = match.result?.toIntOrNull() ?: return@forEach
            val swapHome = match.ishost == "2"
            when (result) {
                // A listed host win counts as a loss when ishost is "2", and a listed host loss as
                // a win.
                1 -> if (swapHome) losses++ else wins++
                2 -> draws++
                3 -> if (swapHome) wins++ else losses++
            }
        }
        return HeadToHeadTally(size, wins, draws, losses)
    }

    /**
     * "YYYY-MM-DD hh:mm:ss" becomes "DD/MM/YY" and "hh:mm"; a date part with fewer than three
     * dash-separated pieces is kept as it is, and a missing time gives "".
     */
    private fun String?.parseMatchTime(): Pair<String, String> {
        val parts = this.orEmpty().trim().split(" ")
        val rawDate = parts.getOrNull(0).orEmpty()
        val dateParts = rawDate.split("-")
        val date = if (dateParts.size >= 3) {
            "${dateParts[2]}/${dateParts[1]}/${dateParts[0].takeLast(2)}"
        } else {
            parts.getOrNull(0).orEmpty()
        }
        return date to parts.getOrNull(1).orEmpty().take(5)
    }

    private fun perMatchAverage(totalRaw: String?, matchesRaw: String?): String {
        val matches = parseIntOrZero(matchesRaw)
        // A match count of zero, below zero or not a number gives "" and avoids dividing by zero.
        if (matches <= 0) return ""
        val total = parseIntOrZero(totalRaw)
        // 17 goals over 10 matches gives "1.7"; 20 over 10 gives "2".
        return formatDecimal(total.toDouble() / matches)
    }

    /**
     * homeConceded receives the half-time conceded value and fills gaHalf.
     */
    private fun buildSeasonRecord(
        matches: String?,
        wins: String?,
        losses: String?,
        scores: String?,
        halfScores: String?,
        conceded: String?,
        homeConceded: String?,
    ): SeasonRecordRow {
        val matchesCount = parseIntOrZero(matches)
        // An empty row is returned only when there are no matches and both wins and losses are
        // blank.
        if (matchesCount <= 0 && wins.isNullOrBlank() && losses.isNullOrBlank()) return SeasonRecordRow()

        val winsCount = parseIntOrZero(wins)
        val lossesCount = parseIntOrZero(losses)
        // Draws are derived and floored at 0: 10 played, 6 won, 2 lost gives 2 draws and 6*3+2 =
        // 20 points.
        val drawsCount = (matchesCount - winsCount - lossesCount).coerceAtLeast(0)
        return SeasonRecordRow(
            played = matchesCount.toString(),
            win = winsCount.toString(),
            draw = drawsCount.toString(),
            loss = lossesCount.toString(),
            gf = parseIntOrZero(scores).toString(),
            gfHalf = halfScores?.takeIf { it.isNotBlank() }?.let { parseIntOrZero(it).toString() }.orEmpty(),
            ga = parseIntOrZero(conceded).toString(),
            gaHalf = homeConceded?.takeIf { it.isNotBlank() }?.let { parseIntOrZero(it).toString() }.orEmpty(),
            pts = (winsCount * 3 + drawsCount).toString(),
        )
    }

    /**
     * Averages over at most the first 10 filtered matches, taking the host corners when histhost
     * matches the team and the guest corners otherwise; corners that are not numbers count as 0,
     * so 5, 7 and 3 give "5", and no matches give "".
     */
    private fun List<H2hHistMatchesBean.H2hHistMatch>.averageCorners(teamName: String, homeFlag: String): String {
        val corners = filterHistory(teamName, homeFlag)
            .take(10)
            .takeIf { it.isNotEmpty() }
            ?.map {
                val team = if (it.histhost.sameTeam(teamName)) "host" else "guest"
                when (team) {
                    "host" -> it.hostcorners
                    else -> it.guestcorners
                }.let(::parseIntOrZero)
            }
            ?.takeIf { it.isNotEmpty() }
            ?: return ""
        return formatDecimal(corners.average())
    }

    private fun List<H2hHistMatchesBean.H2hHistMatch>.formResults(
        teamName: String,
        homeFlag: String,
    ): List<String> {
        // Results keep list order, and only the first five are kept; shorter lists are padded with
        // "" to exactly five.
        return filterHistory(teamName, homeFlag)
            .map { it.resultFor(teamName) }
            .padWithEmpty(5)
    }

    private fun List<String>.padWithEmpty(size: Int): List<String> {
        val values = take(size)
        // ["W", "D"] becomes ["W", "D", "", "", ""].
        return if (values.size >= size) values else values + List(size - values.size) { "" }
    }

    private fun H2hHistMatchesBean.H2hHistMatch.resultFor(teamName: String): String {
        val home = parseIntOrZero(hostscore)
        val away = parseIntOrZero(guestscore)
        // When histhost does not match the team, the team is taken to be the guest; scores that
        // are not numbers read as 0, so a blank score line is a "D".
        val hostScore = if (histhost.sameTeam(teamName)) home else away
        val guestScore = if (histhost.sameTeam(teamName)) away else home
        return when {
            hostScore > guestScore -> "W"
            hostScore < guestScore -> "L"
            else -> "D"
        }
    }

    private fun List<H2hHistMatchesBean.H2hHistMatch>.filterHistory(
        teamName: String,
        homeFlag: String,
    ): List<H2hHistMatchesBean.H2hHistMatch> {
        // Entries whose ishosthist matches the flag win; only when there are none is the list
        // filtered by name, as host or guest, and a blank name then gives nothing.
        val newData = filter { it.ishosthist == homeFlag }
        if (newData.isNotEmpty()) return newData
        if (teamName.isBlank()) return emptyList()
        return filter { match ->
            match.histhost.sameTeam(teamName) || match.histguest.sameTeam(teamName)
        }
    }

    private fun H2hHistMatchesBean.H2hHistMatch.firstNonBlank(selector: (H2hHistMatchesBean.H2hHistMatch) -> String?): String {
        return listOf(selector(this)).firstNonBlank()
    }

    private fun List<String?>.firstNonBlank(): String =
        firstOrNull { !it.isNullOrBlank() }?.trim().orEmpty()

    private data class HeadToHeadTally(
        val total: Int,
        val wins: Int,
        val draws: Int,
        val losses: Int,
    )

    /**
     * Sorts newest first by plain string order, which follows time order only while all times
     * share one fixed-width layout; null times compare as "" and sort last.
     */
    private class MatchTimeComparator : Comparator<H2hVsCumstatBean.H2hVsCumstat> {
        override fun compare(
            left: H2hVsCumstatBean.H2hVsCumstat,
            right: H2hVsCumstatBean.H2hVsCumstat,
        ): Int = right.histmatchtime.orEmpty().compareTo(left.histmatchtime.orEmpty())
    }

    private fun String.isEmptyValue(): Boolean {
        val value = trim()
        // These trimmed placeholders, "-1" among them, all count as no value.
        return value.isEmpty() || value == "-" || value == "--" || value == "—" || value == "-1" || value == ","
    }

    /**
     * keepEmptyVisual matters only for comma values: the first two parts become "home (away)" with
     * empty sides shown as "0", and any later parts are dropped; both sides empty gives "".
     */
    private fun String.normalizeStat(keepEmptyVisual: Boolean = false): String {
        val value = trim()
        if (value.isEmptyValue()) return ""

        if (keepEmptyVisual) {
            val parts = value.split(",")
            if (parts.size > 1) {
                val home = parts[0].isEmptyValue()
                val away = parts[1].isEmptyValue()
                if (home && away) return ""
                val homeText = if (home) "0" else parts[0].trim()
                val awayText = if (away) "0" else parts[1].trim()
                return "$homeText ($awayText)"
            }
        }

        return value
    }

    private fun String.homeValue(): String =
        normalizeStat().substringBefore(",").trim().takeUnless { it.isEmptyValue() }.orEmpty()

    private fun String.awayValue(): String {
        val value = normalizeStat()
        val parts = value.split(",")
        // A value without a comma has no second number and gives "".
        return if (parts.size > 1) parts[1].trim().takeUnless { it.isEmptyValue() }.orEmpty() else ""
    }

    private fun String.appendPercent(): String {
        if (isEmpty() || endsWith("%")) return this
        return "$this%"
    }

    private fun String?.formatPercent(): String {
        val raw = this?.trim().orEmpty()
        val value = raw.toDoubleOrNull() ?: return ""
        // Values up to 1 are read as ratios: 0.456 gives "45.6%" and 1 gives "100%", while 60
        // stays "60%"; text that is not a number gives "".
        return formatDecimal(if (value <= 1) value * 100 else value) + "%"
    }

    private fun formatDecimal(value: Double): String {
        // Rounds to one decimal and drops a trailing ".0": 1.66 gives "1.7" and 2.04 gives "2".
        // Locale.US keeps the decimal point a dot.
        val rounded = (value * 10).roundToInt() / 10.0
        val long = rounded.toLong()
        return if (rounded == long.toDouble()) long.toString() else String.format(Locale.US, "%.1f", rounded)
    }

    private fun String?.cleanScore(): String {
        val value = this?.trim().orEmpty()
        // "-1" is treated as no score and shown blank.
        if (value.isEmpty() || value == "-1") return ""
        return value
    }

    private fun String.withMinuteMark(): String {
        val value = trim()
        if (value.isEmpty()) return ""
        // "45+2" becomes "45+2'"; text already ending in a straight or curly apostrophe is left
        // alone.
        return if (value.endsWith("'") || value.endsWith("’")) value else "$value'"
    }

    /**
     * Blank labels are filtered out before replacing, so an empty type label removes nothing;
     * after the labels, "·" separators go and runs of whitespace collapse to one space.
     */
    private fun String.stripEventLabels(typeLabel: String): String {
        if (isEmpty()) return ""

        // Labels are removed as substrings, ignoring case, and the OG marker only where
        // ownGoalMarker finds it. The combined penalty marker must come before its "12碼" suffix,
        // or its leading part would remain.
        return listOf(typeLabel, "烏龍球", "入球無效", "入球 · 12碼", "12碼")
            .filter { it.isNotBlank() }
            .fold(this) { text, label -> text.replace(label, "", ignoreCase = true) }
            .replace(ownGoalMarker, "")
            .replace("·", "")
            .replace("\\s+".toRegex(), " ")
            .trim()
    }

    private fun classifyEvent(row: GoalDetailRow): MatchEventUiItem.Type {
        val flag = row.credflagInd
        // A card flag wins over any player text; "Y" in either case is yellow, and the other card
        // flag is red.
        if (flag.isCardFlag()) {
            return if (flag.equals("Y", ignoreCase = true)) {
                MatchEventUiItem.Type.YELLOW
            } else {
                MatchEventUiItem.Type.RED
            }
        }

        val player = row.cplayer.orEmpty()
        // The checks run in order, so text with a disallowed marker is DISALLOWED even when it
        // also has an own-goal or penalty marker. A player of exactly "*" with flag "S" is also an
        // own goal.
        return when {
            "無效" in player -> MatchEventUiItem.Type.DISALLOWED
            "烏龍" in player || ownGoalMarker.containsMatchIn(player) ||
                (player == "*" && row.credflagInd == "S") ->
                MatchEventUiItem.Type.OWN_GOAL
            "12碼" in player || "點球" in player -> MatchEventUiItem.Type.PENALTY
            else -> MatchEventUiItem.Type.GOAL
        }
    }

    private fun eventTypeLabel(type: MatchEventUiItem.Type, context: Context): String =
        when (type) {
            MatchEventUiItem.Type.GOAL -> context.getString(R.string.goal)
            MatchEventUiItem.Type.PENALTY -> context.getString(R.string.x_ai)
            MatchEventUiItem.Type.OWN_GOAL -> context.getString(R.string.goal_own)
            MatchEventUiItem.Type.DISALLOWED -> context.getString(R.string.disallow_goal)
            MatchEventUiItem.Type.YELLOW -> context.getString(R.string.yellow_card)
            MatchEventUiItem.Type.RED -> context.getString(R.string.red_card).trim()
        }

    private fun String?.isCardFlag(): Boolean {
        val value = this?.trim().orEmpty()
        return value.equals("R", ignoreCase = true) || value.equals("Y", ignoreCase = true)
    }

    /**
     * Names must match exactly after trimming, with case counting; a blank name on either side
     * never matches.
     */
    private fun String?.sameTeam(other: String?): Boolean =
        !isNullOrBlank() && !other.isNullOrBlank() && trim() == other.trim()

    /**
     * Rejects null, blank and "--", plus any name equal to one of five string resources; the name
     * itself is not trimmed before these checks.
     */
    fun isValidTeamName(name: String?, context: Context): Boolean =
        !name.isNullOrBlank() &&
            name != "--" &&
            name !in setOf(
                context.getString(R.string.r_chinese),
                context.getString(R.string.r_english_away),
                context.getString(R.string.r_english_home),
                context.getString(R.string.r_french),
                context.getString(R.string.r_english_neutral),
            )
}
