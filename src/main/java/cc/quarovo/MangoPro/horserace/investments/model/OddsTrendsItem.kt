/*
 * Maps one XML odds-trend record onto an immutable object with the Simple XML library, keeping
 * every element as a raw nullable string. Each property has the same element name on both its
 * backing field and its constructor parameter. This lets the serializer build the object through
 * the constructor and read values back from the fields.
 */
package cc.quarovo.MangoPro.horserace.investments.model

import org.simpleframework.xml.Element

/**
 * Every element is optional, so a record that lacks one leaves that property null instead of
 * failing to parse. Numbers such as odds or the race number stay as text for callers to convert.
 */
data class OddsTrendsItem(
    @field:Element(name = "MeetingDateYmd", required = false)
    @param:Element(name = "MeetingDateYmd", required = false)
    val meetingDateYmd: String? = null,
    @field:Element(name = "MeetingDate", required = false)
    @param:Element(name = "MeetingDate", required = false)
    val meetingDate: String? = null,
    @field:Element(name = "Venue", required = false)
    @param:Element(name = "Venue", required = false)
    val venue: String? = null,
    @field:Element(name = "BetType", required = false)
    @param:Element(name = "BetType", required = false)
    val betType: String? = null,
    @field:Element(name = "RaceNo", required = false)
    @param:Element(name = "RaceNo", required = false)
    val raceNo: String? = null,
    @field:Element(name = "RecIndex", required = false)
    @param:Element(name = "RecIndex", required = false)
    val recIndex: String? = null,
    @field:Element(name = "Tick", required = false)
    @param:Element(name = "Tick", required = false)
    val tick: String? = null,
    @field:Element(name = "TrendDt", required = false)
    @param:Element(name = "TrendDt", required = false)
    val trendDt: String? = null,
    @field:Element(name = "Odds", required = false)
    @param:Element(name = "Odds", required = false)
    val odds: String? = null,
    @field:Element(name = "Invest", required = false)
    @param:Element(name = "Invest", required = false)
    val invest: String? = null,
    @field:Element(name = "UpdatedAt", required = false)
    @param:Element(name = "UpdatedAt", required = false)
    val updatedAt: String? = null,
    @field:Element(name = "HotFav", required = false)
    @param:Element(name = "HotFav", required = false)
    val hotFav: String? = null
)
