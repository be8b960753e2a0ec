/*
 * Maps an XML document whose root element is Sports into one immutable record per TvChInfo child
 * element, using the Simple XML framework. Every value is kept as raw nullable text, so dates,
 * times and codes are not parsed or checked here, and callers must handle null on any field.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict off, elements and attributes not mapped here are skipped instead of failing the
 * parse. The list is inline, so TvChInfo entries sit directly under Sports with no wrapper
 * element; if none appear, tvChInfo stays null rather than empty.
 */
@Root(name = "Sports", strict = false)
data class TvChInfoBean(
    @field:ElementList(entry = "TvChInfo", inline = true, required = false)
    @param:ElementList(entry = "TvChInfo", inline = true, required = false)
    val tvChInfo: List<TvChInfo>? = null
) {

    /**
     * Each property carries the same annotation on both field and constructor parameter so Simple
     * XML can build this immutable class through its constructor; a missing child element leaves
     * that property null.
     */
    @Root(name = "TvChInfo", strict = false)
    data class TvChInfo(
        @field:Element(name = "CmatchDayCode", required = false) @param:Element(name = "CmatchDayCode", required = false) val cmatchDayCode: String? = null,
        @field:Element(name = "ImatchNo", required = false) @param:Element(name = "ImatchNo", required = false) val imatchNo: String? = null,
        @field:Element(name = "LsKey", required = false) @param:Element(name = "LsKey", required = false) val lsKey: String? = null,
        @field:Element(name = "MatchDate", required = false) @param:Element(name = "MatchDate", required = false) val matchDate: String? = null,
        @field:Element(name = "TvChCode", required = false) @param:Element(name = "TvChCode", required = false) val tvChCode: String? = null,
        @field:Element(name = "EngTvChName", required = false) @param:Element(name = "EngTvChName", required = false) val engTvChName: String? = null,
        @field:Element(name = "ChiTvChName", required = false) @param:Element(name = "ChiTvChName", required = false) val chiTvChName: String? = null,
        @field:Element(name = "ProgStartTime", required = false) @param:Element(name = "ProgStartTime", required = false) val progStartTime: String? = null,
        @field:Element(name = "Ctimestamp", required = false) @param:Element(name = "Ctimestamp", required = false) val ctimestamp: String? = null
    )
}
