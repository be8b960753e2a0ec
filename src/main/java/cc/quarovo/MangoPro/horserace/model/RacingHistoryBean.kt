/*
 * Holds one past race record for a horse, read from XML. Every field is an optional string, and
 * numbers are parsed only when two records are compared. compareTo takes the text after the first
 * "_" in this record's horseName as a column selector from "0" to "8". It compares that column and
 * uses the racing date when the column values are equal. The processed getters swap missing or
 * dash-leading values for a placeholder before the comparison, so such records still sort in a
 * fixed place.
 */
package cc.quarovo.MangoPro.horserace.model

import java.text.Collator

import org.simpleframework.xml.Element

import unnamed.FormatUtils

/**
 * Each property has its Element annotation on both the constructor parameter and the field, with
 * required = false, so a record that lacks any element still parses and that property stays null.
 * The XML element "Class" maps to horseClass.
 */
data class RacingHistoryBean(
    @param:Element(name = "SeqNo", required = false)
    @field:Element(name = "SeqNo", required = false)
    var seqNo: String? = null,

    @param:Element(name = "Venue", required = false)
    @field:Element(name = "Venue", required = false)
    var venue: String? = null,

    @param:Element(name = "MeetingDate", required = false)
    @field:Element(name = "MeetingDate", required = false)
    var meetingDate: String? = null,

    @param:Element(name = "RaceNo", required = false)
    @field:Element(name = "RaceNo", required = false)
    var raceNo: String? = null,

    @param:Element(name = "HorseCode", required = false)
    @field:Element(name = "HorseCode", required = false)
    var horseCode: String? = null,

    @param:Element(name = "HorseName", required = false)
    @field:Element(name = "HorseName", required = false)
    var horseName: String? = null,

    @param:Element(name = "RacingDate", required = false)
    @field:Element(name = "RacingDate", required = false)
    var racingDate: String? = null,

    @param:Element(name = "RacingRace", required = false)
    @field:Element(name = "RacingRace", required = false)
    var racingRace: String? = null,

    @param:Element(name = "RaceIndex", required = false)
    @field:Element(name = "RaceIndex", required = false)
    var raceIndex: String? = null,

    @param:Element(name = "TrackType", required = false)
    @field:Element(name = "TrackType", required = false)
    var trackType: String? = null,

    @param:Element(name = "Distance", required = false)
    @field:Element(name = "Distance", required = false)
    var distance: String? = null,

    @param:Element(name = "Going", required = false)
    @field:Element(name = "Going", required = false)
    var going: String? = null,

    @param:Element(name = "Course", required = false)
    @field:Element(name = "Course", required = false)
    var course: String? = null,

    @param:Element(name = "Class", required = false)
    @field:Element(name = "Class", required = false)
    var horseClass: String? = null,

    @param:Element(name = "BarrierDraw", required = false)
    @field:Element(name = "BarrierDraw", required = false)
    var barrierDraw: String? = null,

    @param:Element(name = "Rating", required = false)
    @field:Element(name = "Rating", required = false)
    var rating: String? = null,

    @param:Element(name = "Netload", required = false)
    @field:Element(name = "Netload", required = false)
    var netload: String? = null,

    @param:Element(name = "Bodyweight", required = false)
    @field:Element(name = "Bodyweight", required = false)
    var bodyweight: String? = null,

    @param:Element(name = "Age", required = false)
    @field:Element(name = "Age", required = false)
    var age: String? = null,

    @param:Element(name = "JockeyName", required = false)
    @field:Element(name = "JockeyName", required = false)
    var jockeyName: String? = null,

    @param:Element(name = "TrainerName", required = false)
    @field:Element(name = "TrainerName", required = false)
    var trainerName: String? = null,

    @param:Element(name = "Time", required = false)
    @field:Element(name = "Time", required = false)
    var time: String? = null,

    @param:Element(name = "Wintime", required = false)
    @field:Element(name = "Wintime", required = false)
    var wintime: String? = null,

    @param:Element(name = "RacePos", required = false)
    @field:Element(name = "RacePos", required = false)
    var racePos: String? = null,

    @param:Element(name = "FinalPos", required = false)
    @field:Element(name = "FinalPos", required = false)
    var finalPos: String? = null,

    @param:Element(name = "BehindWinner", required = false)
    @field:Element(name = "BehindWinner", required = false)
    var behindWinner: String? = null,

    @param:Element(name = "PresellOdds", required = false)
    @field:Element(name = "PresellOdds", required = false)
    var presellOdds: String? = null,

    @param:Element(name = "FinalOdds", required = false)
    @field:Element(name = "FinalOdds", required = false)
    var finalOdds: String? = null,

    @param:Element(name = "WinnerCode", required = false)
    @field:Element(name = "WinnerCode", required = false)
    var winnerCode: String? = null,

    @param:Element(name = "Winner", required = false)
    @field:Element(name = "Winner", required = false)
    var winner: String? = null,

    @param:Element(name = "SecondPlaceCode", required = false)
    @field:Element(name = "SecondPlaceCode", required = false)
    var secondPlaceCode: String? = null,

    @param:Element(name = "SecondPlace", required = false)
    @field:Element(name = "SecondPlace", required = false)
    var secondPlace: String? = null,

    @param:Element(name = "ThirdPlaceCode", required = false)
    @field:Element(name = "ThirdPlaceCode", required = false)
    var thirdPlaceCode: String? = null,

    @param:Element(name = "ThirdPlace", required = false)
    @field:Element(name = "ThirdPlace", required = false)
    var thirdPlace: String? = null,

    @param:Element(name = "ForthPlaceCode", required = false)
    @field:Element(name = "ForthPlaceCode", required = false)
    var forthPlaceCode: String? = null,

    @param:Element(name = "ForthPlace", required = false)
    @field:Element(name = "ForthPlace", required = false)
    var forthPlace: String? = null,

    @param:Element(name = "Secttime1", required = false)
    @field:Element(name = "Secttime1", required = false)
    var secttime1: String? = null,

    @param:Element(name = "Secttime2", required = false)
    @field:Element(name = "Secttime2", required = false)
    var secttime2: String? = null,

    @param:Element(name = "Secttime3", required = false)
    @field:Element(name = "Secttime3", required = false)
    var secttime3: String? = null,

    @param:Element(name = "Secttime4", required = false)
    @field:Element(name = "Secttime4", required = false)
    var secttime4: String? = null,

    @param:Element(name = "Secttime5", required = false)
    @field:Element(name = "Secttime5", required = false)
    var secttime5: String? = null,

    @param:Element(name = "Secttime6", required = false)
    @field:Element(name = "Secttime6", required = false)
    var secttime6: String? = null
) : Comparable<RacingHistoryBean> {

    // compare by racing date
    private fun doCompareToDate(other: RacingHistoryBean): Int {
        // A key that is not numeric counts as 0, so such dates sort first.
        val date1 = FormatUtils.toSortKey(this.racingDate.orEmpty()).toIntOrNull() ?: 0
        // toIntOrNull returns null both for text that is not a number and for numbers outside the
        // Int range, so both kinds of key become 0.
        val date2 = FormatUtils.toSortKey(other.racingDate.orEmpty()).toIntOrNull() ?: 0
        // The result follows the sign of the difference, so a smaller key sorts first. This is the
        // reverse of the column cases below. Example: keys 5 and 9 give -4, which returns -1, so
        // this record comes first.
        return when {
            date1 - date2 > 0 -> 1
            date1 - date2 < 0 -> -1
            else -> 0
        }
    }

    // Only this record's horseName is read for the selector, and the other record's name plays no
    // part. Each column case returns -1 when this value is greater, so columns sort in descending
    // order.
    override fun compareTo(other: RacingHistoryBean): Int {
        try {
            // Because the name contains "_", split always gives at least two parts, so index 1
            // exists. For "abc_" it is the empty string, which matches no case.
            if (this.horseName.orEmpty().contains("_")) {
                // the part after "_" in horseName selects the sort column; "0" sorts by date
                when (this.horseName.orEmpty().split("_")[1]) {
                    "0" -> {
                        // Selector "0" uses no column and orders by date alone.
                        return doCompareToDate(other)
                    }

                    "1" -> {
                        // Example: a distance of 1200 against 1650 gives -450, which returns 1, so
                        // 1650 comes first. A missing distance becomes 99999 and comes ahead of
                        // every real one. A value such as "1200m" is treated the same way as a
                        // missing one.
                        val distanceComparison = (this.processedDistance.toIntOrNull() ?: 99999) - (other.processedDistance.toIntOrNull() ?: 99999)
                        return when {
                            // Equal distances, including two placeholders, fall back to the date
                            // order.
                            distanceComparison == 0 -> doCompareToDate(other)
                            distanceComparison > 0 -> -1
                            else -> 1
                        }
                    }

                    "2" -> {
                        // put raceCourse info together to do comparing
                        val courseInfo1 = (this.trackType.orEmpty() + " " + this.course.orEmpty())
                        // Missing parts become empty strings around the space, with no
                        // placeholder. Two records that lack both parts compare equal here and are
                        // then ordered by date.
                        val courseInfo2 = (other.trackType.orEmpty() + " " + other.course.orEmpty())
                        // getInstance uses the default locale, so the order of text columns can
                        // change with the device locale.
                        val collator: Collator = Collator.getInstance()
                        val comparisonResult =
                            collator.getCollationKey(courseInfo1).compareTo(collator.getCollationKey(courseInfo2))
                        // A greater collation key for this record returns -1, so course text sorts
                        // in descending order.
                        return when {
                            comparisonResult == 0 -> doCompareToDate(other)
                            comparisonResult > 0 -> -1
                            else -> 1
                        }
                    }

                    "3" -> {
                        // A missing or "-" position becomes 99999 and so sorts before every placed
                        // runner. A non-numeric position is treated the same way.
                        val finalPosComparison = (this.processedFinalPos.toIntOrNull() ?: 99999) - (other.processedFinalPos.toIntOrNull() ?: 99999)
                        // Example: final positions "1" and "4" give -3, which returns 1, so the
                        // record placed 4th comes before the winner.
                        return when {
                            finalPosComparison == 0 -> doCompareToDate(other)
                            finalPosComparison > 0 -> -1
                            else -> 1
                        }
                    }

                    "4" -> {
                        val collator: Collator = Collator.getInstance()
                        // processedClass is compared as text, not as a number. Class "10" against
                        // "9" is therefore settled by collation order, not by numeric value, and
                        // the "99999" placeholder is text as well.
                        val comparisonResult = collator.getCollationKey(this.processedClass)
                            .compareTo(collator.getCollationKey(other.processedClass))
                        // Same descending rule as the course column, with equal classes falling
                        // back to the date.
                        return when {
                            comparisonResult == 0 -> doCompareToDate(other)
                            comparisonResult > 0 -> -1
                            else -> 1
                        }
                    }

                    "5" -> {
                        // Example: draws "3" and "12" give -9, which returns 1, so draw 12 comes
                        // first. A "-" draw becomes 99999 and goes ahead of both.
                        val barrierDrawComparison = (this.processedBarrierDraw.toIntOrNull() ?: 99999) - (other.processedBarrierDraw.toIntOrNull() ?: 99999)
                        return when {
                            // Equal draws, including two placeholders, fall back to the date.
                            barrierDrawComparison == 0 -> doCompareToDate(other)
                            barrierDrawComparison > 0 -> -1
                            else -> 1
                        }
                    }

                    "6" -> {
                        // Example: bodyweights "1050" and "1100" give -50, which returns 1, so the
                        // heavier horse comes first.
                        val bodyweightComparison = (this.processedBodyweight.toIntOrNull() ?: 99999) - (other.processedBodyweight.toIntOrNull() ?: 99999)
                        return when {
                            // Equal weights fall back to the date.
                            bodyweightComparison == 0 -> doCompareToDate(other)
                            bodyweightComparison > 0 -> -1
                            else -> 1
                        }
                    }

                    "7" -> {
                        val collator: Collator = Collator.getInstance()
                        // The "zzzz" placeholder for a missing going is placed wherever the
                        // locale's collation puts that text among real values.
                        val comparisonResult = collator.getCollationKey(this.processedGoing)
                            .compareTo(collator.getCollationKey(other.processedGoing))
                        return when {
                            // Equal going values fall back to the date.
                            comparisonResult == 0 -> doCompareToDate(other)
                            comparisonResult > 0 -> -1
                            else -> 1
                        }
                    }

                    "8" -> {
                        val collator: Collator = Collator.getInstance()
                        // A missing jockey compares as "zzzz", so two records without a jockey are
                        // equal here and are ordered by date.
                        val comparisonResult = collator.getCollationKey(this.processedJockeyName)
                            .compareTo(collator.getCollationKey(other.processedJockeyName))
                        return when {
                            // Equal jockey names fall back to the date.
                            comparisonResult == 0 -> doCompareToDate(other)
                            comparisonResult > 0 -> -1
                            else -> 1
                        }
                    }

                }
            } else {
                // With no "_" in horseName, records are ordered by date alone.
                return doCompareToDate(other)
            }
        } catch (e: NumberFormatException) {
            // Not reached: every number above is read with toIntOrNull.
            return 1
        }

        // Reached when the selector is none of "0" to "8", for example "5a" or the empty string.
        // The records are then treated as equal, with no date fallback.
        return 0
    }

    // Null, empty, or text that starts with "-" becomes "99999". Any other text is returned as is,
    // so a value like "1200m" reaches toIntOrNull unchanged.
    val processedDistance: String
        get() = if (this.distance.isNullOrEmpty() || this.distance.orEmpty()
                .startsWith("-") || this.distance == "" || this.distance.isNullOrEmpty()
        ) "99999" else this.distance.orEmpty()

    // The placeholder is collated as text in the class case, never parsed as a number.
    val processedClass: String
        get() = if (this.horseClass.isNullOrEmpty() || this.horseClass.orEmpty()
                .startsWith("-") || this.horseClass == "" || this.horseClass.isNullOrEmpty()
        )  "99999" else this.horseClass.orEmpty()

    // A leading "-" covers a plain dash and also a value such as "-1", which both become "99999".
    val processedBarrierDraw: String
        get() = if (this.barrierDraw.isNullOrEmpty() || this.barrierDraw.orEmpty()
                .startsWith("-") || this.barrierDraw == "" || this.barrierDraw.isNullOrEmpty()
        )  "99999" else this.barrierDraw.orEmpty()

    // Same rule as the other numeric columns: null, empty, or dash-leading values become "99999",
    // which parses to the largest value and so sorts first in descending order.
    val processedBodyweight: String
        get() = if (this.bodyweight.isNullOrEmpty() || this.bodyweight.orEmpty()
                .startsWith("-") || this.bodyweight == "" || this.bodyweight.isNullOrEmpty()
        ) "99999" else this.bodyweight.orEmpty()

    // The placeholder keeps toInt from failing on an empty or dash value. Other non-numeric
    // positions get the same placeholder where they are compared.
    val processedFinalPos: String
        get() = if (this.finalPos.isNullOrEmpty() || this.finalPos.orEmpty()
                .startsWith("-") || this.finalPos == "" || this.finalPos.isNullOrEmpty()
        ) "99999" else this.finalPos.orEmpty()

    // placeholder when the value is missing or starts with "-"
    val processedJockeyName: String
        get() = if (this.jockeyName.isNullOrEmpty() || this.jockeyName.orEmpty()
                .startsWith("-") || this.jockeyName == "" || this.jockeyName.isNullOrEmpty()
        ) "zzzz" else this.jockeyName.orEmpty()

    // placeholder when the value is missing or starts with "-"
    val processedGoing: String
        get() = if (this.going.isNullOrEmpty() || this.going.orEmpty()
                .startsWith("-") || this.going == "" || this.going.isNullOrEmpty()
        ) "zzzz" else this.going.orEmpty()
}
