/*
 * Maps an XML document rooted at "Sports" into a list of head-to-head rows, each built from
 * repeated H2hVsCumstat elements. These elements sit directly under Sports with no wrapper,
 * because the list is inline. Since the list is optional, a document with no such elements leaves
 * items null rather than empty. Because strict is false, unknown child elements are skipped
 * instead of failing the parse. Each mapping is declared on both the field and the constructor
 * parameter, so the library can read values through the constructor of these read-only data
 * classes.
 */
package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Head-to-head cumulative stats bean.
 *
 * XML tree:
 *   Sports
 *     H2hVsCumstat (inline list)
 */
@Root(name = "Sports", strict = false)
data class H2hVsCumstatBean(
    @field:ElementList(entry = "H2hVsCumstat", inline = true, required = false)
    @param:ElementList(entry = "H2hVsCumstat", inline = true, required = false)
    val items: List<H2hVsCumstat>? = null
) {

    /**
     * Every value stays the raw element text as a nullable String, and none is parsed here.
     * Scores, half-time scores, corners, dates and the Ishost flag therefore reach callers
     * unvalidated and must be converted there. Any element missing from the XML leaves its value
     * null through the optional mapping and the constructor default. Unknown elements inside a row
     * are ignored, because strict is false.
     */
    @Root(name = "H2hVsCumstat", strict = false)
    data class H2hVsCumstat(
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

        @field:Element(name = "Histleag", required = false)
        @param:Element(name = "Histleag", required = false)
        val histleag: String? = null,

        @field:Element(name = "Histmatchtime", required = false)
        @param:Element(name = "Histmatchtime", required = false)
        val histmatchtime: String? = null,

        @field:Element(name = "Result", required = false)
        @param:Element(name = "Result", required = false)
        val result: String? = null,

        @field:Element(name = "Hostscores", required = false)
        @param:Element(name = "Hostscores", required = false)
        val hostscores: String? = null,

        @field:Element(name = "Hostscoreshalf", required = false)
        @param:Element(name = "Hostscoreshalf", required = false)
        val hostscoreshalf: String? = null,

        @field:Element(name = "Hostcorners", required = false)
        @param:Element(name = "Hostcorners", required = false)
        val hostcorners: String? = null,

        @field:Element(name = "Guestscores", required = false)
        @param:Element(name = "Guestscores", required = false)
        val guestscores: String? = null,

        @field:Element(name = "Guestscoreshalf", required = false)
        @param:Element(name = "Guestscoreshalf", required = false)
        val guestscoreshalf: String? = null,

        @field:Element(name = "Guestcorners", required = false)
        @param:Element(name = "Guestcorners", required = false)
        val guestcorners: String? = null,

        @field:Element(name = "Lasttime", required = false)
        @param:Element(name = "Lasttime", required = false)
        val lasttime: String? = null,

        @field:Element(name = "Ishost", required = false)
        @param:Element(name = "Ishost", required = false)
        val ishost: String? = null
    )
}
