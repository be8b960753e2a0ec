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
    @ElementList(entry = "H2hVsCumstat", inline = true, required = false)
    val items: List<H2hVsCumstat>? = null
) {

    /**
     * One row per H2hVsCumstat element. strict = false lets the parser skip elements not declared
     * here, and every field is optional, so a missing element leaves its property null. Scores,
     * corners, dates and the Ishost flag all stay as raw strings, so callers parse them and handle
     * null or non-numeric text themselves.
     */
    @Root(name = "H2hVsCumstat", strict = false)
    data class H2hVsCumstat(
        @Element(name = "ImatchNo", required = false)
        val imatchNo: String? = null,

        @Element(name = "CmatchDayCode", required = false)
        val cmatchDayCode: String? = null,

        @Element(name = "LsKey", required = false)
        val lsKey: String? = null,

        @Element(name = "Chost", required = false)
        val chost: String? = null,

        @Element(name = "Cguest", required = false)
        val cguest: String? = null,

        @Element(name = "Cmatchdate", required = false)
        val cmatchdate: String? = null,

        @Element(name = "Histleag", required = false)
        val histleag: String? = null,

        @Element(name = "Histmatchtime", required = false)
        val histmatchtime: String? = null,

        @Element(name = "Result", required = false)
        val result: String? = null,

        @Element(name = "Hostscores", required = false)
        val hostscores: String? = null,

        @Element(name = "Hostscoreshalf", required = false)
        val hostscoreshalf: String? = null,

        @Element(name = "Hostcorners", required = false)
        val hostcorners: String? = null,

        @Element(name = "Guestscores", required = false)
        val guestscores: String? = null,

        @Element(name = "Guestscoreshalf", required = false)
        val guestscoreshalf: String? = null,

        @Element(name = "Guestcorners", required = false)
        val guestcorners: String? = null,

        @Element(name = "Lasttime", required = false)
        val lasttime: String? = null,

        @Element(name = "Ishost", required = false)
        val ishost: String? = null
    )
}
