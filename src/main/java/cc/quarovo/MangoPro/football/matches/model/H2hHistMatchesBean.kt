package cc.quarovo.MangoPro.football.matches.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * H2h History (h2h) response bean
 * Contains head-to-head history match data
 */
@Root(name = "Sports", strict = false)
data class H2hHistMatchesBean(
    @field:ElementList(entry = "H2hHistMatches", inline = true, required = false)
    @param:ElementList(entry = "H2hHistMatches", inline = true, required = false)
    val items: List<H2hHistMatch>? = null
) {

    /**
     * Individual H2h History Match item
     */
    @Root(name = "H2hHistMatches", strict = false)
    data class H2hHistMatch(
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

        @field:Element(name = "Ishost", required = false)
        @param:Element(name = "Ishost", required = false)
        val ishost: String? = null,

        @field:Element(name = "Histleag", required = false)
        @param:Element(name = "Histleag", required = false)
        val histleag: String? = null,

        @field:Element(name = "Histhost", required = false)
        @param:Element(name = "Histhost", required = false)
        val histhost: String? = null,

        @field:Element(name = "Histguest", required = false)
        @param:Element(name = "Histguest", required = false)
        val histguest: String? = null,

        @field:Element(name = "Histmatchtime", required = false)
        @param:Element(name = "Histmatchtime", required = false)
        val histmatchtime: String? = null,

        @field:Element(name = "Hostscore", required = false)
        @param:Element(name = "Hostscore", required = false)
        val hostscore: String? = null,

        @field:Element(name = "Guestscore", required = false)
        @param:Element(name = "Guestscore", required = false)
        val guestscore: String? = null,

        @field:Element(name = "Hostcorners", required = false)
        @param:Element(name = "Hostcorners", required = false)
        val hostcorners: String? = null,

        @field:Element(name = "Guestcorners", required = false)
        @param:Element(name = "Guestcorners", required = false)
        val guestcorners: String? = null,

        @field:Element(name = "Lasttime", required = false)
        @param:Element(name = "Lasttime", required = false)
        val lasttime: String? = null,

        @field:Element(name = "Ishosthist", required = false)
        @param:Element(name = "Ishosthist", required = false)
        val ishosthist: String? = null
    )
}
