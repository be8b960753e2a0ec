/*
 * Maps a Sports XML document, read with Simple XML, into a list of OddsHistory records, each
 * holding seven optional text values. The records sit directly under the root with no wrapping
 * element, which is why the list is inline. Every element is optional and unknown elements are
 * skipped, so a partial document still parses and leaves the absent values null.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Each property carries the same annotation on both its field and its constructor parameter, so
 * Simple XML can build these read-only data classes through the constructor.
 */
@Root(name = "Sports", strict = false)
data class OddsHistoryBean(
    @field:ElementList(inline = true, entry = "OddsHistory", required = false)
    @param:ElementList(inline = true, entry = "OddsHistory", required = false)
    val oddsHistory: List<OddsHistoryItem>? = null,
) {
    @Root(name = "OddsHistory", strict = false)
    data class OddsHistoryItem(
        @field:Element(name = "Iid", required = false)
        @param:Element(name = "Iid", required = false)
        val iid: String? = null,
        @field:Element(name = "CoddsType", required = false)
        @param:Element(name = "CoddsType", required = false)
        val coddsType: String? = null,
        @field:Element(name = "Chandi", required = false)
        @param:Element(name = "Chandi", required = false)
        val chandi: String? = null,
        @field:Element(name = "Codds1", required = false)
        @param:Element(name = "Codds1", required = false)
        val codds1: String? = null,
        @field:Element(name = "Codds2", required = false)
        @param:Element(name = "Codds2", required = false)
        val codds2: String? = null,
        @field:Element(name = "Codds3", required = false)
        @param:Element(name = "Codds3", required = false)
        val codds3: String? = null,
        @field:Element(name = "Ctimestamp", required = false)
        @param:Element(name = "Ctimestamp", required = false)
        val ctimestamp: String? = null,
    )
}
