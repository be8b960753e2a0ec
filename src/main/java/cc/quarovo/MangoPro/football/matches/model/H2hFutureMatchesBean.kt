/*
 * Maps an XML document rooted at Sports onto a list of match records using Simple XML annotations.
 * Each repeated H2hFutureMatches element becomes one H2hFutureMatch, and its child elements are
 * copied as raw text, with no conversion to numbers or dates. Every element is optional and
 * unmapped elements are ignored, so missing data shows up as null.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "Sports", strict = false)
data class H2hFutureMatchesBean @JvmOverloads constructor(

    @field:ElementList(entry = "H2hFutureMatches", inline = true, required = false)
    @param:ElementList(entry = "H2hFutureMatches", inline = true, required = false)
    val items: List<H2hFutureMatch>? = null
) {

    /**
     * Each property reads the child element named in its annotation and keeps it as a String. Any
     * parsing of dates, times or codes is left to the code that reads this record.
     */
    @Root(name = "H2hFutureMatches", strict = false)
    data class H2hFutureMatch(

        @field:Element(name = "ImatchNo", required = false)
        @param:Element(name = "ImatchNo", required = false)
        val imatchNo: String? = null,

        @field:Element(name = "CmatchDayCode", required = false)
        @param:Element(name = "CmatchDayCode", required = false)
        val cmatchDayCode: String? = null,

        @field:Element(name = "LsKey", required = false)
        @param:Element(name = "LsKey", required = false)
        val lsKey: String? = null,

        @field:Element(name = "Chost", required = false)
        @param:Element(name = "Chost", required = false)
        val chost: String? = null,

        @field:Element(name = "Cguest", required = false)
        @param:Element(name = "Cguest", required = false)
        val cguest: String? = null,

        @field:Element(name = "Cmatchdate", required = false)
        @param:Element(name = "Cmatchdate", required = false)
        val cmatchdate: String? = null,

        @field:Element(name = "Ishostmatches", required = false)
        @param:Element(name = "Ishostmatches", required = false)
        val ishostmatches: String? = null,

        @field:Element(name = "Ishost", required = false)
        @param:Element(name = "Ishost", required = false)
        val ishost: String? = null,

        @field:Element(name = "Matchleag", required = false)
        @param:Element(name = "Matchleag", required = false)
        val matchleag: String? = null,

        @field:Element(name = "Matchhost", required = false)
        @param:Element(name = "Matchhost", required = false)
        val matchhost: String? = null,

        @field:Element(name = "Matchguest", required = false)
        @param:Element(name = "Matchguest", required = false)
        val matchguest: String? = null,

        @field:Element(name = "Matchtime", required = false)
        @param:Element(name = "Matchtime", required = false)
        val matchtime: String? = null,

        @field:Element(name = "Lasttime", required = false)
        @param:Element(name = "Lasttime", required = false)
        val lasttime: String? = null
    )
}
